/*
 * Runs the launch screen. It counts app launches, asks for ad consent through a checkbox dialog
 * and the consent SDK, polls a MoreappsData parser for a catalog of other apps and fills six icon
 * slots, and hosts an exit prompt. onCreate wires the views and runs the consent check. onResume
 * redraws the icons when data is already loaded, or starts the poll when no links exist yet;
 * changeAdBool reposts itself until the parser is ready, then MoreAppsMethod copies the lists and
 * MoreAppsDisplayMethod binds them. The static applaunched and parser fields, plus MainActivity's
 * static flags, carry state between this screen and the main one.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SplashActivity extends Activity implements View.OnClickListener {
    Button startbtn, nobtn, yesbtn;
    int sw, sh;
    LinearLayout exitlayout, moreappsview;
    TextView exittext, moreappstxt;
    Activity activity;
    Typeface typeface;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Intent intent;
    /**
     * Static, so it lives for the whole process: the launch counter in onCreate runs once per
     * process, and again only after the yes button resets this to false.
     */
    public static Boolean applaunched = false;
    boolean inEeaOrUnknown;
    Dialog dialogD;
    ConsentInformation consentInformation;
    String[] publisherIds;
    Boolean timeToStart = false;

    /**
     * Index permutation into the four parallel lists below: slot i shows the app at index
     * moreapps.get(i). It is filled with 0..n-1 and later shuffled.
     */
    ArrayList<Integer> moreapps;
    ImageView[] imageView = new ImageView[6];
    TextView[] textView = new TextView[6];
    /**
     * Slot view ids; position i here matches imageView[i], textView[i] and the tag i set in
     * onCreate.
     */
    int img[] = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
    int text[] = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
    private String URL = "https://catalog.example/android/icon_xml/"+ "gif_hub" +".xml ";
    private Handler mHandler = new Handler();
    /**
     * Guards startRunnable and stopRunnable so a second start or stop is a no-op and only one poll
     * runs at a time.
     */
    private boolean startbool = false;
    /**
     * These four lists are parallel, so the same index names the same app in each; MoreAppsMethod
     * replaces them with the parser's lists.
     */
    private ArrayList<String> app_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>();
    private ArrayList<String> app_link = new ArrayList<>();
    private ArrayList<String> campaign_name = new ArrayList<>();
    private String source = "GIFHUB";
    private String mediumicon = "Moreapps_AppIcons";
    /**
     * Static, so it is shared by every instance of this screen; it is created in startRunnable and
     * closed by the start and yes buttons.
     */
    private static MoreappsData parser;
    private static boolean showIconAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ComicSansMS3.ttf");
        activity = SplashActivity.this;
        moreapps = new ArrayList<>();
        startbtn = findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        startbtn.setTypeface(typeface);
        exittext = findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);
        moreappstxt = findViewById(R.id.moreappstxt);
        moreappstxt.setTypeface(typeface);
        yesbtn = findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        yesbtn.setTypeface(typeface, Typeface.BOLD);
        nobtn = findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);
        nobtn.setTypeface(typeface, Typeface.BOLD);
        exitlayout = findViewById(R.id.exitlayout);
        exitlayout.setVisibility(View.INVISIBLE);
        moreappsview = findViewById(R.id.moreappsview);
        moreappsview.setVisibility(View.INVISIBLE);
        // The screen width sw is kept for the consent dialog, which sizes its button as a fraction
        // of it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sw = displayMetrics.widthPixels;
        sh = displayMetrics.heightPixels;

        sharedPreferences = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        publisherIds = new String[]{"pub-XXXXXXXXXXXXXXXX"};

        inEeaOrUnknown=consentInformation.isRequestLocationInEeaOrUnknown();
        Log.e("AAAAAAAAAAAA", "***********" + inEeaOrUnknown);

        // Counts launches in the "Prefs" file, e.g. a stored 4 becomes 5; commit writes
        // synchronously, so the log line reads the new value.
        if (!applaunched) {
            applaunched = true;
            int applaunchcnt = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", applaunchcnt + 1);
            editor.commit();
            Log.e("interstitial", " Applaunched value ->" + sharedPreferences.getInt("applaunched", 0));
        }

        // The consent check runs before the icon slots are bound, so the dialog can appear on the
        // first frame.
        EUCONSENT_DEMO1();

        // Cleared so the first onResume starts the poll instead of redrawing icons that are not
        // loaded yet.
        showIconAds=false;

        for(int i = 0;i<6;i++)
        {
            imageView[i] = findViewById(img[i]);
            textView[i] = findViewById(text[i]);
            imageView[i].setTag(i);
            imageView[i].setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes through one switch on the view id; the six icon cases differ only in
        // slot index.
        System.gc();
        int id = v.getId();
        HashMap<String, String> params;
        switch (id) {

            // Closes the parser and stops the poll before MainActivity opens, so no callback fires
            // into this hidden screen.
            case R.id.startbtn:

                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                break;


            // Confirms exit: it resets MainActivity's static poll and ad state and clears
            // applaunched so the next launch is counted again, then finishes.
            case R.id.yesbtn:
                if (parser != null) {
                    parser.CloseParserMA();
                }
                showIconAds = false;
                stopRunnable();
                MainActivity.stopbool = true;
                MainActivity.startbool = false;
                MainActivity.adStep = 0;
                MainActivity.stopRunnable();
               MainActivity.exitbool = false;
                applaunched = false;
                finish();
                break;

            // Declines exit: it logs the choice, clears the exit request and brings the start
            // button back.
            case R.id.nobtn:
                params = new HashMap<String, String>();
                params.put("clicked", "No_Btn_Clicked");
                FlurryAgent.logEvent("Exit_Dialog", params);
                MainActivity.exitbool = false;

                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);


                break;

            // Slot 0 maps through moreapps into the lists; the link already carries the referrer
            // that MoreAppsDisplayMethod appended when it bound the slot.
            case R.id.img1:
                FlurryAgent.logEvent("MoreApps Clicked");
                params = new HashMap<>();
                params.put("moreapps", app_name.get(moreapps.get(0)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", params);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(0)))));
                break;

            case R.id.img2:
                FlurryAgent.logEvent("MoreApps Clicked");
                params = new HashMap<>();
                params.put("moreapps", app_name.get(moreapps.get(1)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", params);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(1)))));
                break;

            case R.id.img3:
                FlurryAgent.logEvent("MoreApps Clicked");
                params = new HashMap<>();
                params.put("moreapps", app_name.get(moreapps.get(2)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", params);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(2)))));
                break;

            case R.id.img4:
                FlurryAgent.logEvent("MoreApps Clicked");
                params = new HashMap<>();
                params.put("moreapps", app_name.get(moreapps.get(3)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", params);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(3)))));
                break;

            case R.id.img5:
                FlurryAgent.logEvent("MoreApps Clicked");
                params = new HashMap<>();
                params.put("moreapps", app_name.get(moreapps.get(4)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", params);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(4)))));
                break;

            case R.id.img6:
                FlurryAgent.logEvent("MoreApps Clicked");
                params = new HashMap<>();
                params.put("moreapps", app_name.get(moreapps.get(5)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", params);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(5)))));
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it shows the exit prompt, and only the yes button
        // finishes.
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws only when the poll has delivered data; otherwise, with no links loaded, it
        // starts the poll, and the startbool guard stops it from starting twice.
        if (showIconAds && moreapps.size()>0) {
            MoreAppsDisplayMethod();
        }
        else if(app_link.size()<=0) {
            startRunnable();
        }
        // MainActivity sets exitbool to send the user back here at the exit prompt. The
        // interstitial shows only when loadData reports no removeads purchase, and the flag is
        // reset so it fires once.
        if (MainActivity.exitbool) {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            if(!loadData(this))
            {
                MainActivity.displayInterstitial2();
            }
            MainActivity.exitbool = false;
        }
        // Consent is rechecked on every resume; the isShowing guard in EUCONSENT_DEMO keeps this
        // from stacking a second dialog.
        EUCONSENT_DEMO1();




    }

    @Override
    protected void onStart() {
        super.onStart();
        // Glide's clearDiskCache must run off the main thread, so it gets its own thread.
        new Thread(new Runnable() {
            public void run() {
                Glide.get(SplashActivity.this).clearDiskCache();
            }
        }).start();
        // The Flurry session opened here is closed in onStop, so each start and stop pair forms
        // one session.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("screens", "Splash");
        FlurryAgent.logEvent("Screens", params);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the icon poll, so it does not go on after this screen is gone.
        stopRunnable();
        super.onDestroy();
    }

    /**
     * Shows the consent dialog whenever "googleads_consent" is not stored as true, then asks the
     * SDK for the current status. The callback arrives later and may try to open the dialog again.
     */
    public void EUCONSENT_DEMO1() {
        if(!sharedPreferences.getBoolean("googleads_consent",false)) {
            editor.putBoolean("googleads_consent", false);
            editor.commit();
            EUCONSENT_DEMO();
        }

        // With status UNKNOWN, a user in the EEA or at an unknown location is set to
        // NON_PERSONALIZED with "googleads_consent_np" true; anyone else is set to PERSONALIZED
        // with the flag false. With a known status in the EEA, it is forced to NON_PERSONALIZED.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        if(!sharedPreferences.getBoolean("googleads_consent",false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            EUCONSENT_DEMO();
                        }
                        editor.putBoolean("googleads_consent_np", true);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                        Log.e("AAAAAAAAAAAA", "***********" + inEeaOrUnknown);

                    } else {

                        editor.putBoolean("googleads_consent_np", false);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        if(!sharedPreferences.getBoolean("googleads_consent",false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            EUCONSENT_DEMO();
                        }

                    }
                } else {

                    // A known status outside the EEA falls through this branch unchanged.
                    if (consentInformation.isRequestLocationInEeaOrUnknown() && (consentStatus.equals(ConsentStatus.PERSONALIZED) || consentStatus.equals(ConsentStatus.NON_PERSONALIZED))) {
                        inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                        Log.e("AAAAAAAAAAAA", "***********" + inEeaOrUnknown);

                        editor.putBoolean("googleads_consent_np", true);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                        if(!sharedPreferences.getBoolean("googleads_consent",false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            EUCONSENT_DEMO();
                        }
                    }
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
        // This reads the stored flag at call time and does not wait for the asynchronous callback
        // above.
        if(sharedPreferences.getBoolean("googleads_consent",false)) {
            timeToStart = true;
        }

    }

    public void EUCONSENT_DEMO() {

        // The guard keeps onCreate, onResume and the consent callback from opening a second dialog
        // over the first.
        if (dialogD != null && dialogD.isShowing()) {
            return;
        }
        View view = View.inflate(this, R.layout.consent_iagree, null);

        dialogD = new Dialog(this);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(view);
        // The dialog cannot be cancelled, so only the agree button closes it.
        dialogD.setCancelable(false);
        final TextView msg1 = dialogD.findViewById(R.id.displayads_text);
        msg1.setTextColor(Color.BLACK);
        msg1.setText(R.string.consent_msg1);
        final Button btn_l = dialogD.findViewById(R.id.btn_agree);
        // The agree button stays unclickable until the checkbox is ticked; the checkbox listener
        // toggles this and the button colour.
        btn_l.setClickable(false);
        final TextView msg2 = dialogD.findViewById(R.id.displayads_text1);
        msg2.setTextColor(Color.BLACK);
        msg2.setText(R.string.consent_msg2);

        // Lets links inside the second message respond to taps.
        msg2.setMovementMethod(LinkMovementMethod.getInstance());
        final CheckBox checkBox = dialogD.findViewById(R.id.check_agree);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    btn_l.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btn_l.setClickable(true);

                } else {
                    btn_l.setBackgroundColor(getResources().getColor(R.color.lightGrey));
                    btn_l.setClickable(false);

                }
            }

        });
        btn_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the box on click, then stores consent as true so later calls to
                // EUCONSENT_DEMO1 skip the dialog.
                if (checkBox.isChecked()) {
                    FlurryAgent.logEvent("I_Agree_Button");

                    editor.putBoolean("googleads_consent", true);
                    editor.commit();
                    Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentInformation.getConsentStatus());
                    dialogD.cancel();
                    timeToStart = true;
                }

            }
        });

        // Text sizes step down by screen bucket, and the button height is a fraction of the screen
        // width: 0.11 xlarge, 0.13 large, 0.15 otherwise. For example, sw 1080 on a normal screen
        // gives (int)(1080 * 0.15) = 162 px.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            msg1.setTypeface(typeface);
            msg1.setTextSize(24.0f);
            msg2.setTypeface(typeface);
            msg2.setTextSize(32.0f);
            btn_l.setTypeface(typeface);
            btn_l.setTextSize(36.0f);
            ViewGroup.LayoutParams btn_agree = btn_l.getLayoutParams();
            btn_agree.height = (int) (sw * 0.11);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            msg1.setTypeface(typeface);
            msg1.setTextSize(20.0f);
            msg2.setTypeface(typeface);
            msg2.setTextSize(28.0f);
            btn_l.setTypeface(typeface);
            btn_l.setTextSize(30.0f);
            ViewGroup.LayoutParams btn_agree = btn_l.getLayoutParams();
            btn_agree.height = (int) (sw * 0.13);
        } else {
            msg1.setTypeface(typeface);
            msg1.setTextSize(16.0f);
            msg2.setTypeface(typeface);
            msg2.setTextSize(20.0f);
            btn_l.setTypeface(typeface);
            btn_l.setTextSize(22.0f);
            ViewGroup.LayoutParams btn_agree = btn_l.getLayoutParams();
            btn_agree.height = (int) (sw * 0.15);
        }
        // The dialog is not shown on an activity that is already finishing.
        if (!isFinishing()) {
            dialogD.show();
        }

    }

    /**
     * Reads the removeads flag from the prefs file named after the package, not from "Prefs"; it
     * is false when never written.
     */
    public static boolean loadData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean removead = prefs.getBoolean("removeads", false);
        Log.d("loaddata %d", "" + removead);
        return removead;

    }


    /**
     * Copies the parser's four lists and rebuilds moreapps as identity indices, e.g. 8 apps give
     * [0..7]. A failure is only logged, and the display step still runs when moreapps has entries.
     */
    private void MoreAppsMethod() {

        try {
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            Log.e("AAAAAA", "" + icon_name);
            Log.e("AAAAAA", "app name = " + app_name);
            moreapps = new ArrayList<Integer>();
            for (int i = 0; i < app_name.size(); i++) {
                moreapps.add(i);
            }
            Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(moreapps.size()>0) {
                MoreAppsDisplayMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first pass decodes each saved icon from the files directory. cnti counts decodable icons
     * and cntd counts missing files; if icon_name is shorter than app_name, the method returns
     * early.
     */
    private void MoreAppsDisplayMethod() {
        int cnti = 0;
        int cntd = 0;
        for (int i = 0; i < app_name.size(); i++) {

            try {
                File imgFile;
                try{
                    imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(i));
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    return;
                }



                try (FileInputStream in = new FileInputStream(imgFile)) {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    if (b != null) {
                        cnti++;
                        Log.e("jjjj", "icon_name " + icon_name.get(i));
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                cntd++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // When at least one icon file is missing, the parser is asked to download the icons again.
        if (!(cntd > app_name.size()) && cntd > 0) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }


        Log.e("jjjj", "cnti " + cnti + " app_name " + app_name.size());
        // Icons are bound only when every one decoded: with 7 of 8 decoded, nothing is bound and
        // the panel stays hidden.
        if (cnti != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
        } else {
            try {
                // The shuffle changes which app lands in which slot on each display.
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AAAAAAAA", "moreapps "+moreapps);

            // Filling the six slots needs at least six apps. With fewer, the first missing index
            // throws, the method returns, and the panel stays invisible.
            for (int i = 0; i < 6; i++) {
                try {
                    File imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(moreapps.get(i)));
                    try (FileInputStream in = new FileInputStream(imgFile)) {
                        Bitmap b = BitmapFactory.decodeStream(in);
                        imageView[i].setImageBitmap(b);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                textView[i].setText(app_name.get(moreapps.get(i)));
                textView[i].setTypeface(typeface);
                // Appends a referrer with percent-encoded UTM fields, in place of the one a
                // display before added. With campaign "X" it adds
                // "&referrer=utm_source%3DGIFHUB%26utm_medium%3DMoreapps_AppIcons%26utm_content%3DX_Icon%26utm_campaign%3DX_Icon".
                app_link.set(moreapps.get(i), app_link.get(moreapps.get(i)).split("&referrer=")[0] + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(moreapps.get(i)) + "_Icon" + "%26utm_campaign%3D" + campaign_name.get(moreapps.get(i)) + "_Icon");
            }
            moreappsview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes any pending poll callback; it only does so while a poll is marked running.
     */
    private void stopRunnable() {
        if (startbool) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
            mHandler.removeCallbacks(changeAdBool);
            startbool = false;
        }
    }

    private void startRunnable() {
        if (!startbool) {
            // StrictMode is relaxed for this thread before the parser starts fetching the catalog
            // from URL.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(this);
            parser.getXMLString(this, URL, "icon", 1,0,0,0);
            // The first readiness check runs now, on this thread; later checks are posted through
            // mHandler.
            changeAdBool.run();
            Log.e("AAAAA", "Moreapps getData startrunnable   SA");
        }
    }

    // Polls the parser every 400 ms until the icon data is ready or the screen is destroyed.
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            // While the parser reports no data, the check reposts itself and keeps showIconAds
            // false. Once ready, it stops the poll, loads and displays the data, then sets
            // showIconAds so later resumes redraw instead of refetching.
            if (!parser.getVAlBool()) {
                mHandler.postDelayed(changeAdBool, 400);
                showIconAds=false;
            } else {
                stopRunnable();
                MoreAppsMethod();
                showIconAds=true;
            }
        }
    };

}
