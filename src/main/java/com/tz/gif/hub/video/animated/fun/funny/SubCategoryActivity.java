/*
 * Shows the GIFs of one category in a two-column staggered grid, places native ads into that grid,
 * and runs banner, native-banner, consent, in-app review and rate-us flows around it. onCreate
 * reads the category from the intent and loads URLs, ids and favorite flags from the database into
 * parallel lists. It then plans the ad slots and hands the lists to the adapter. Every ad request
 * goes through EUCONSENT_DEMO1, which resolves consent and builds the shared static adRequest
 * before Req_Admob starts the loader picked by an integer code, so each loader must be built
 * before that call. A "Prefs" counter of screen openings decides when a review is prefetched in
 * onCreate and when it is launched on back in place of the interstitial.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubCategoryActivity extends AppCompatActivity {

    private RecyclerView staggeredRvSub;
    private Typeface typeface;
    private StaggeredRecyclerAdapter adapter;
    Activity activity;
    /**
     * Static, so it keeps the last category across instances. When the intent has no "cat_name"
     * extra, the previous value is used, or "Love" if none was ever set.
     */
    protected static String catname = "Love";
    /**
     * True from onStart until onStop of this screen.
     */
    static boolean subcatactive = false;
    protected static String category;
    /**
     * Index-aligned with gifid, favorite and lst. On the first ad placement, insertAdsInMenu
     * inserts empty entries at the ad slots so all these lists stay aligned with
     * mRecyclerViewItems.
     */
    protected static ArrayList<String> gifurl;
    protected static ArrayList<Integer> favorite;
    public static int screenWidth;
    private GifDataBaseHelper db;
    /**
     * Star threshold used in RATE_DIALOG to choose between the store and the mail draft.
     */
    private int upperBound = 4;
    /**
     * Static so that static helpers such as AddRateClicks can reach them. They are assigned only
     * in onCreate, so those helpers need an instance to have been created first.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    Dialog dialogR;
    private ArrayList<Integer> gifid;
    private StaggeredGridLayoutManager managerG;
    private ArrayList<String> url;
    //**********InApp Review
    ReviewInfo reviewInfo;
    ReviewManager manager;
    private RatingBar ratingBar;


    //*******************Banner Ads
    public static AdView adView;
    DisplayMetrics displayMetrics;
    public static int height, width;
    //***************Native Ads
    private static AdLoader adLoader;
    /**
     * Built in Req_Admob, with or without the non-personalized extra, and shared by every loader.
     */
    static AdRequest adRequest;
    ConsentInformation consentInformation;
    //********Native banner ads
    public static final int NUMBER_OF_ADS = 5;
    private static final String Native_ad_id = MyApplication.PLACEMENT_ID_NATIVE_AD;
    /**
     * One row per GIF, plus "0" rows inserted at ad slots on the first placement.
     */
    private static List<row> lst;
    static AdLoader nativeLoader;
    private UnifiedNativeAd nativeAd;


    /**
     * Positions in mRecyclerViewItems where native ads go, computed by insertAdsInMenuItems. The
     * array is empty when the category has three or fewer GIFs.
     */
    private int[] AD_NATIVE;
    private int[] MORE_APPS;
    /**
     * Adapter item list: one placeholder string per GIF, with UnifiedNativeAd objects inserted at
     * the AD_NATIVE positions.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Ads from the current load batch. Slots reuse them in turn when there are fewer ads than
     * slots.
     */
    private final List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Set after the first placement so cntNativeAds is raised at most once.
     */
    private boolean nativeAdsDisplaying = false;
    /**
     * Zero until ads are first placed. After that, insertAdsInMenu replaces the entries at the
     * slots instead of inserting new ones.
     */
    private int cntNativeAds = 0;
    /**
     * The action_rate item inflated here is handled in onOptionsItemSelected and opens
     * RATE_DIALOG.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        activity = this;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_sub_category);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Physical pixel width stored statically; width below holds the same value.
        screenWidth = metrics.widthPixels;


        if (getIntent().hasExtra("cat_name")) {
            catname = getIntent().getStringExtra("cat_name");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(catname);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        sharedPreferences = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ComicSansMS3.ttf");

        // Counts each opening of this screen. The review is prefetched on the first opening and on
        // any opening after the sixth. For example, values 1 and 7 prefetch, while 2 to 6 do not.
        // RateAndReview resets values above 6 back to 1.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview",0)+1).apply();
        if (sharedPreferences.getInt("inappreview",0)>6 || sharedPreferences.getInt("inappreview",0)==1){
            RateAndReview1(getApplicationContext());
        }


        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        staggeredRvSub = findViewById(R.id.staggered_sub_rv);

        // Two columns, scrolling vertically.
        managerG = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not re-lay items on its own to close gaps. The
        // listener below calls invalidateSpanAssignments on each scroll state change so that spans
        // are recomputed.
        managerG.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        staggeredRvSub.setLayoutManager(managerG);
        staggeredRvSub.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager =
                        (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                layoutManager.invalidateSpanAssignments();
            }
        });

        mRecyclerViewItems.clear();
        db = new GifDataBaseHelper(this);
        // Parallel lists for this category. The loop below indexes url by gifid's positions, so
        // both must have the same length and order.
        url = db.GetAllGifURL(catname);
        gifid = db.GetAllGifID(catname);
        category = db.GetCategory(catname);
        gifurl = new ArrayList<>();
        favorite = db.GetAllFavoriteGif(catname);
        lst = new ArrayList<>();

        for (int i = 0; i < gifid.size(); i++) {
            // The same URL string, built from category, id and name, goes into lst and gifurl so
            // both stay index-aligned with gifid.
            lst.add(new row("https://www.gifhost.example/" + category + "/uploads/" + (gifid.get(i)) + "-" + url.get(i) + ".gif"));
            gifurl.add("https://www.gifhost.example/" + category + "/uploads/" + (gifid.get(i)) + "-" + url.get(i) + ".gif");
            Log.e("URL: ", "https://www.gifhost.example/" + category + "/uploads/" + (gifid.get(i)) + "-" + url.get(i) + ".gif");
        }
        // Needs gifid filled and the preferences set, because it plans slots from gifid.size() and
        // starts a consent-gated ad request. The adapter is created only afterwards, which
        // insertAdsInMenu allows for with its null check.
        insertAdsInMenuItems();

        adapter = new StaggeredRecyclerAdapter(this,activity, lst, gifurl, gifid, favorite,mRecyclerViewItems);
        staggeredRvSub.setAdapter(adapter);



        // The banner uses the adaptive size from getAdSize. It is attached only when a network is
        // up, but the layout is made visible either way.
        adView = new AdView(this);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);

        final LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (isNetworkAvailable()) {
            adsLayout.addView(adView);
        }
        adsLayout.setVisibility(View.VISIBLE);
        adsLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

//****************************Native Banner Ads
        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        // This local adView shadows the static banner field only inside this
                        // callback.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        populateAppInstallAdView(unifiedNativeAd, adView);
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        adsLayout.setVisibility(View.GONE);
                        Log.e("......ads....", "Native banner loaded");

                    }
                });

        adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e("&&&&&&nat  " + errorCode, "failed");
                                // Here adView is the static banner again. When online, it is
                                // loaded with the shared adRequest in place of the failed native
                                // banner.
                                if (isNetworkAvailable()) {
                                    adView.loadAd(adRequest);
                                }
                            }
                        })
                        .build();


        // Code 1 makes Req_Admob load adLoader, which is why adLoader is built above this call.
        EUCONSENT_DEMO1(1);

        // A banner failure hides its layout; opening the ad shows the layout again.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adsLayout.setVisibility(View.GONE);
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adsLayout.setVisibility(View.VISIBLE);
            }
        });

    }


/////************************************** Native Ads   /////************************************** Native Ads /////************************************** Native Ads /////************************************** Native Ads
    private void insertAdsInMenuItems() {
        // Builds one placeholder per GIF, computes AD_NATIVE, then starts native ad loading. For
        // more than three GIFs, the first slot is 2 and the others are the non-zero multiples of
        // 12 below the count. For example, 30 GIFs give cnt 2 (i=12 and i=24), an array of length
        // 3, and slots {2,12,24}.
        if (activity.isFinishing()) {
            return;
        }
        // Drops items from an earlier call so that placeholders are not duplicated.
        if (mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }

        // Three or fewer GIFs get no slots, so insertAdsInMenu has nothing to place.
        if (gifid.size() <= 3) {
            AD_NATIVE = new int[0];

            for (int i = 0; i < gifid.size(); i++) {
                mRecyclerViewItems.add(i, String.format("ListView Item ***5***#%s", i));
            }

        } else {

            int cnt = 0;
            for (int i = 0; i < gifid.size(); i++) {

                mRecyclerViewItems.add(i, String.format("ListView Item ***5***#%s", i));

                // Counts the multiples of 12 other than 0. The +1 below adds the extra slot for
                // position 2.
                if (i != 0 && (i % 12 == 0)) {
                    cnt++;
                }
            }
            Log.e("JJJjjjJJJ", "*****VALUE--->" + cnt);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + gifid.size());
            cnt = cnt + 1;
            AD_NATIVE = new int[cnt];
            int count = 0;
            for (int i = 0; i < gifid.size(); i++) {
                // The pass with i=0 always writes position 2. Later passes write i only at
                // multiples of 12, so exactly cnt+1 entries are filled.
                if (count == 0) {
                    AD_NATIVE[count] = 2;
                    Log.e("if  ad index", "**** value   " + i + "    " + AD_NATIVE[count] + "    " + count);
                    count++;
                } else if (i % 12 == 0) {
                    AD_NATIVE[count] = i;

                    Log.e("else ad index", "**** value   " + i + "    " + AD_NATIVE[count] + "    " + count);
                    count++;
                }
            }

        }


        // Loading is asynchronous. The ads are placed later by insertAdsInMenu from the loader
        // callbacks.
        loadNativeAds();

        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());
        Log.e("? length", "" + AD_NATIVE.length);
        for (int i = 0; i < AD_NATIVE.length; i++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[i]);

        }

        Log.e("Display", " *************************No Native No More Apps*************************");

        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Log.e("*********", "New**************");
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(i));
        }

    }

    private void insertAdsInMenu() {
        // Returns until at least one ad has loaded.
        if (mNativeAds.size() <= 0) {
            return;
        }

        int count = 0;
        // Slots are applied in ascending order into a list that grows with each insert, so each
        // insert shifts the later entries by one. Ads are cycled through the pool: with 3 slots
        // and 2 ads, the slots get ads 0, 1, 0.
        for (int i = 0; i < AD_NATIVE.length; i++) {
            UnifiedNativeAd nativeAd = mNativeAds.get(count);
            // The first placement inserts into mRecyclerViewItems and inserts empty entries into
            // gifurl, gifid, favorite and lst at the same index. Later calls only swap the ad
            // objects in place.
            if (cntNativeAds == 0) {
                mRecyclerViewItems.add(AD_NATIVE[i], nativeAd);

                gifurl.add(AD_NATIVE[i], "");
                gifid.add(AD_NATIVE[i], 0);
                favorite.add(AD_NATIVE[i], 0);
                lst.add(AD_NATIVE[i], new row("0"));

            } else {
                mRecyclerViewItems.set(AD_NATIVE[i], nativeAd);
            }

            count++;

            if (count >= mNativeAds.size()) {
                count = 0;
            }
        }
        // cntNativeAds goes from 0 to 1 on the first placement and then stays there.
        if (!nativeAdsDisplaying) {
            cntNativeAds = cntNativeAds + 1;
        }
        nativeAdsDisplaying = true;
        // Ads can arrive before the adapter has been created, so a null adapter is skipped here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void loadNativeAds() {

        // Each loaded ad joins mNativeAds. Once the loader has stopped loading, the pool is placed
        // into the grid.
        AdLoader.Builder builder1 = new AdLoader.Builder(this, Native_ad_id);
        nativeLoader = builder1.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(
                            UnifiedNativeAd unifiedNativeAd) {


                        mNativeAds.add(unifiedNativeAd);
                        // loadAds can deliver several ads through this callback. isLoading being
                        // false marks the last callback of the batch.
                        if (!nativeLoader.isLoading()) {
                            Log.e("messageLL", "The previous native ad failed to load. Attempting to load another.");
                            insertAdsInMenu();
                        }
                    }
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e("messageFF", "The previous native ad failed to load. Attempting to load another.");
                                // On failure, any ads that did load are still placed once loading
                                // ends. If none loaded, insertAdsInMenu returns early.
                                if (!nativeLoader.isLoading()) {
                                    insertAdsInMenu();
                                }
                            }
                        }).build();
        // Code 4 routes to Req_NativeAd, which uses the nativeLoader built just above.
        EUCONSENT_DEMO1(4);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner and refreshes the grid each time the screen comes back to the
        // foreground.
        if (adView != null) {
            adView.resume();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        // Pauses the banner and the IronSource SDK before the activity pauses.
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        subcatactive = false;
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        subcatactive = true;
        MyApplication.checkpop = false;
        Log.e("Checking:  ", "On Start" + MyApplication.checkpop);
        // Starts a Flurry session for this screen and logs it under "Screens" as "Category".
        // onStop ends the session.
        new FlurryAgent.Builder().build(SubCategoryActivity.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(SubCategoryActivity.this);

        HashMap<String, String> flurrydata = new HashMap<>();
        flurrydata.put("screens", "Category");
        FlurryAgent.logEvent("Screens", flurrydata);

    }

    public void EUCONSENT_DEMO1(final int val){
        // Each branch ends in one Req_Admob(val) call. The call is made directly when a consent
        // flag is stored or the request is outside the EEA, and otherwise after the consent update
        // returns or fails.
        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {"pub-0000000000000000"};

        // Either stored flag skips the consent lookup. "googleads_consent_np" also makes Req_Admob
        // ask for non-personalized ads.
        if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean("googleads_consent", false)){
            Req_Admob(val);

        }else{
            if (!consentInformation.isRequestLocationInEeaOrUnknown()){
                Req_Admob(val);
            }else {
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.
                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" +sharedPreferences.getBoolean("googleads_consent_np", false));
                        // Only an UNKNOWN status with an EEA or unknown location stores the
                        // non-personalized flag and sets that status. Later calls then take the
                        // first branch and skip the lookup.
                        if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                editor.putBoolean("googleads_consent_np", true);
                                editor.commit();
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                Req_Admob(val);

                            }else {
                                Req_Admob(val);
                            }
                        }
                        else{
                            Req_Admob(val);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                        Req_Admob(val);
                    }
                });
            }
        }
    }
    void Req_Admob(int req_val){
        // Without the np flag a plain request is built. With it, the "npa" extra set to "1" asks
        // AdMob for non-personalized ads.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Codes other than 1 and 4 only rebuild adRequest.
        if (req_val == 1){
            Req_AdmobNative();
        } else if (req_val == 4){
            Req_NativeAd();
        }

    }

    /**
     * Static; relies on adLoader having been built and on Req_Admob having just set adRequest.
     */
    static void Req_AdmobNative(){
        adLoader.loadAd(adRequest);
    }
    static void Req_NativeAd(){

        // Asks for up to NUMBER_OF_ADS ads with the adRequest prepared in Req_Admob.
        nativeLoader.loadAds(adRequest, NUMBER_OF_ADS);

    }


    /**
     * Requires an active network that reports itself connected. A null active network counts as
     * offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it gets the same review or
                // interstitial handling.
                onBackPressed();
                break;
            case R.id.action_rate:
                RATE_DIALOG();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    //***********************************InApp Review
    void RateAndReview1(Context context) {

        // Only prefetches ReviewInfo; RateAndReview launches the flow later. If the request fails,
        // reviewInfo stays null and RateAndReview then just finishes.
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {

                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");

                } else {
                    // There was some problem, continue regardless of the result.
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");

                }
            }
        });


    }

    public void RateAndReview() {

        // Resetting a counter above 6 to 1 makes the next onCreate store 2, so the cycle of
        // openings starts again.
        if (sharedPreferences.getInt("inappreview",0)>6){
            editor.putInt("inappreview",1).apply();
        }

        try {
            // The activity finishes in every path: after the flow completes, at once when nothing
            // was prefetched, or on any exception.
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(SubCategoryActivity.this, reviewInfo);


                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        finish();

                    }
                });

            } else {
                finish();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }

        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            finish();
        }
    }
/////////////Inner Pages Rate us

    @Override
    public void onBackPressed() {
        // Same test as the prefetch in onCreate. When the counter is 1 or above 6, the review flow
        // replaces both the interstitial and the normal back navigation.
        if (sharedPreferences.getInt("inappreview",0)>6 || sharedPreferences.getInt("inappreview",0)==1){
            RateAndReview();
        }else {

            // Otherwise this sets MainActivity.check_paused, shows its interstitial if one exists,
            // then goes back normally.
            MainActivity.check_paused=true;
            if (MainActivity.interstitial!= null){
                MainActivity.displayInterstitial();
            }

            super.onBackPressed();
        }
    }

    private void RATE_DIALOG() {
        // Raises applaunched from 0 to 1 and leaves higher values alone.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            editor.putInt("applaunched", sharedPreferences.getInt("applaunched", 0) + 1);
            editor.commit();
        }
        View view = View.inflate(this, R.layout.rateus_dialog, null);
        dialogR = new Dialog(this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(view);
        // Not cancelable, so only the two buttons close it. It is shown only while the activity is
        // not finishing.
        dialogR.setCancelable(false);
        if (!isFinishing()) {
            dialogR.show();
        }
        ratingBar = view.findViewById(R.id.ratingBar);
        Button maybereview = view.findViewById(R.id.maybe_rate);
        Button okreview = view.findViewById(R.id.ok_rate);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Any change to the rating makes the OK button visible.
                okreview.setVisibility(View.VISIBLE);
            }
        });

        okreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Float rating = ratingBar.getRating();
                Log.d("Rate: ", "Rating  : " + rating);

                // A rating of 4 stars or more opens the store. 1 to less than 4 opens a mail
                // draft. 0 shakes the bar and keeps the dialog open; otherwise it is closed.
                if (rating >= upperBound) {
                    // For example, 4.0 or 4.5 stars opens the store, while 3.5 stars opens the
                    // mail draft.
                    openMarket();
                } else if (rating >= 1 && rating < upperBound) {
                    sendEmail();
                } else {
                    Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    ratingBar.startAnimation(shake);
                    return;
                }
                dialogR.cancel();
                // Closing through either button sets rateagain to 1, and AddRateClicks counts up
                // from there.
                editor.putInt("rateagain", 1);
                editor.commit();
            }
        });

        maybereview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> flurryClick = new HashMap<>();
                flurryClick.put("rate", "Maybe_Later_Clicked");
                // Logs the "maybe later" choice to Flurry before closing.
                FlurryAgent.logEvent("Rate", flurryClick);
                dialogR.cancel();
                editor.putInt("rateagain", 1);
                editor.commit();
            }
        });

    }

    private void openMarket() {

        final String appPackageName = getPackageName();
        try {
            // Tries the store app's market scheme first. If no activity handles it, the web store
            // page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void sendEmail() {


        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                "App Report (" + getPackageName() + ")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        // setPackage limits which activity can handle the send intent to the one package named
        // here.
        emailIntent.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));

    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void populateAppInstallAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view is registered with the ad view before it is filled. A missing call to
        // action, price or star rating is set INVISIBLE and keeps its space, while a missing icon
        // is set GONE.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if (adView.getCallToActionView() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else if (adView.getPriceView() != null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else if (adView.getStarRatingView() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banner width in dp is pixel width over density, truncated. For example, 1080 px
        // at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds one to the "rateagain" counter per call until it reaches 13, then leaves it there. For
     * example, 12 becomes 13 and 13 stays 13. It needs onCreate to have set the static preferences
     * first.
     */
    public static void AddRateClicks(){
        if (sharedPreferences.getInt("rateagain", 0) < 13) {
            int count = sharedPreferences.getInt("rateagain", 0) + 1;
            editor.putInt("rateagain", count);
            editor.commit();
            Log.e("Clicks: ", "" + count);
        }

    }

}
