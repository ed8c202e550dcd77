/*
 * Runs the app's main screen: a drawer and a bottom bar swap fragments into one container, while
 * banner, native and two interstitial ads are requested around them. Every ad load goes through
 * EUCONSENT_DEMO1, which settles consent from stored flags or a consent lookup, then calls
 * Req_Admob to build the shared static adRequest and load the ad picked by its flag. A static
 * handler loop, changeAdBool, sets showbool once a delay passes, so displayInterstitial shows only
 * after that wait; closing the interstitial restarts the loop. A launch counter in preferences
 * decides when back-press runs the in-app review flow before finishing. onResume also polls a
 * downloaded popup-banner feed and, once it is ready, DisplayPopupAds shows a full-page promo
 * dialog in a shuffled rotating order.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so other classes can reach it, and replaced by each onCreate; its size comes from
     * getAdSize and it loads only through the native loader's failure listener.
     */
    public static AdView adView;
    public static InterstitialAd interstitial;
    public static InterstitialAd interstitial2;
    /**
     * Milliseconds changeAdBool waits before it arms showbool; onStart resets it to 15000 and the
     * wait is tripled while applaunched is 3 or less.
     */
    public static int interstitialTimer;
    static ConsentInformation consentInformation;
    static AdRequest adRequest;
    static AdLoader adLoader;
    /**
     * Phase of changeAdBool: 0 means the next run schedules the delayed run, 1 means the next run
     * arms showbool and resets this to 0.
     */
    static int adStep = 0;
    static Activity activity;
    /**
     * startbool becomes true when a delay is scheduled and false only when the interstitial
     * closes, so startRunnable from onResume starts no second loop in the meantime; showbool gates
     * displayInterstitial; stopbool lets stopRunnable remove posted callbacks.
     */
    static boolean startbool, showbool, stopbool;
    public static boolean check_paused;
    public static Boolean exitbool = false;
    /**
     * Both are set in onCreate and read by the static ad and rate helpers, so none of those
     * helpers may run before this activity has been created.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor mainEditor;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    /**
     * Becomes true once the popup feed has been parsed; from then on onResume calls
     * DisplayPopupAds directly instead of polling again.
     */
    private static boolean showPopupAds = false;
    /**
     * Static while shuffledOrder belongs to the instance, so a recreated activity skips the first
     * shuffle block in DisplayPopupAds and the empty-list block has to rebuild the order.
     */
    public static Boolean s_popupads = false;
    /**
     * Cycles 0, 1, 2 across DisplayPopupAds calls that have complete data and no open dialog; the
     * dialog is built only when it is 0.
     */
    public static int showcnt = 0;
    BottomNavigationView bottomNav;
    NavigationView sidenav;
    Dialog dialogR;
    GifDataBaseHelper gifbasehelper;
    private RatingBar ratingBar;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mToggle;
    /**
     * Lowest rating, in stars, that the rate dialog sends to the store listing instead of the
     * email form.
     */
    private int upperBound = 4;

    // For in app reivew
    ReviewManager manager;
    ReviewInfo reviewInfo;
    RelativeLayout mainParent;


    //Admob Native Ad
    private UnifiedNativeAd nativeAd;
    private Typeface typeface;

    private MoreappsData parser1;
    /**
     * Each tap creates a new fragment for the chosen tab, logs the tab name under the Navigation
     * event and replaces whatever the container held, so no tab keeps its state between taps.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {

                    Fragment selectedFragment = null;

                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            selectedFragment = new HomeFragment();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("clicked", "popular");
                            FlurryAgent.logEvent("Navigation", params);
                            break;
                        case R.id.navigation_category:
                            selectedFragment = new CategoryFragment();
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("clicked", "categories");
                            FlurryAgent.logEvent("Navigation", params1);
                            break;
                        case R.id.navigation_favorite:
                            HashMap<String, String> params2 = new HashMap<>();
                            params2.put("clicked", "favorite");
                            FlurryAgent.logEvent("Navigation", params2);
                            selectedFragment = new FavoritesFragment();
                            break;
                    }
                    // replace drops the current fragment, so the container only ever holds the tab
                    // just picked.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                            selectedFragment).commit();
                    return true;
                }
            };
    /**
     * Created with the no-argument constructor while the activity is built, so polls posted here
     * run on the main thread.
     */
    private Handler mHandlerMoreapps = new Handler();
    private boolean startboolMoreapps = false;
    /**
     * Parallel lists copied from the feed parser; one index ran selects the text, image file,
     * button text and colors, link and campaign of a single promoted app.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<>();
    private ArrayList<String> app_name_2 = new ArrayList<>();
    private ArrayList<String> btn_text_2 = new ArrayList<>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<>();
    private ArrayList<String> app_link_2 = new ArrayList<>();
    private ArrayList<String> campaign_name_2 = new ArrayList<>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<>();
    /**
     * source and mediumpopupbanner become the utm_source and utm_medium values in the referrer
     * added to a clicked popup link.
     */
    private String source = "GIFHUB";
    private String mediumpopupbanner = "Moreapps_PopupBanner";

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, which also keeps getAdSize's portrait-width banner valid.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // Loaded from the app's assets and used for the popup dialog's text and button.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ComicSansMS3.ttf");

        // Must be set before any ad call below, because EUCONSENT_DEMO1, Req_Admob and
        // changeAdBool all read these static preferences.
        sharedpreferences = MainActivity.this.getApplicationContext()
                .getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        mainEditor = sharedpreferences.edit();

        // The listener is empty, so ad loads later in onCreate do not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Static reference used by the static interstitial helpers and by RateAndReview to launch
        // the review flow.
        activity = this;

        // Counts launches in inappreview; apply writes asynchronously, but the value read back on
        // the next line already includes the increment.
        mainEditor.putInt("inappreview", sharedpreferences.getInt("inappreview", 0) + 1).apply();
        // Fetches a ReviewInfo on the first launch (count 1) and on every launch past 6, so
        // onBackPressed can start the review flow right away. Since RateAndReview resets the count
        // to 1 after a review, the next launch reads 2 and the review returns when the count
        // reaches 7 again, six launches later.
        if (sharedpreferences.getInt("inappreview", 0) > 6 || sharedpreferences.getInt("inappreview", 0) == 1) {
            RateAndReview1(getApplicationContext());
        }

        mainParent = findViewById(R.id.mainParent);

        mDrawerLayout = findViewById(R.id.drawerLayout);
        // The two string resources serve as the drawer's open and close accessibility
        // descriptions; the toggle only receives home-button clicks through onOptionsItemSelected.
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.contact_us,
                R.string.settings);
        mDrawerLayout.addDrawerListener(mToggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        mToggle.syncState();

        sidenav = findViewById(R.id.sidenav);
        // Passing null keeps the menu icons in their own colors instead of the theme tint.
        sidenav.setItemIconTintList(null);
        setupDrawerContent(sidenav);

        // Shows the home button that the drawer toggle handles in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gifbasehelper = new GifDataBaseHelper(getApplicationContext());
        try {
            // A failed database setup is only logged; the screen keeps starting and the fragments
            // get whatever state the helper has.
            gifbasehelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        // Keeps the bottom bar icons in their own colors.
        bottomNav.setItemIconTintList(null);

//         Init Fragments & Set Default HomeFragment in start
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new HomeFragment()).commit();


        /* Admob Banner ads */
        adView = new AdView(this);
        // Adaptive anchored banner sized to the full screen width in dp.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        RelativeLayout layout = findViewById(R.id.ads);
        // The banner is attached only when a network is up at creation; without one the container
        // is made visible but stays empty.
        if (isNetworkAvailable()) {
            layout.addView(adView);
        }
        layout.setVisibility(RelativeLayout.VISIBLE);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // A failed banner load hides its container, and opening the ad shows it again.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                layout.setVisibility(RelativeLayout.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                layout.setVisibility(RelativeLayout.VISIBLE);
            }
        });

        /* AdMob Native ads */
        Log.e("Checking", "" + MyApplication.AD_UNIT_ID_NATIVEBANNER);
        // Native ad is the first choice for the ad area; the banner only loads if this loader
        // reports a failure.
        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Releases the previous native ad before keeping the new one, so only one
                        // stays alive.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        // Inflates a fresh ad view for each loaded ad and swaps it in, clearing
                        // any earlier one.
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install, null);
                        populateAppInstallAdView(unifiedNativeAd, adView);
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        // Hides the banner container, so the native ad and the banner do not show
                        // together.
                        layout.setVisibility(RelativeLayout.GONE);

                        Log.e("......ads....", "Native banner loaded");
                    }
                });

        // Stored in a static field so Req_AdmobNative can load it when EUCONSENT_DEMO1 runs with
        // flag 1.
        adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Log the failure and fall back to the banner ad.
                        Log.e("&&&&&&nat  " + errorCode, "failed");
                        adView.loadAd(adRequest);
                    }
                }).build();

/* Interstitial Exit Ad */
        EUCONSENT_DEMO1(1, activity);
        // Created after the native request is started; the exit interstitial must exist with its
        // unit id before EUCONSENT_DEMO1(3) runs, because with consent already stored that call
        // reaches loadAdMob2 at once and returns early while the field is null.
        interstitial2 = new InterstitialAd(this);
        interstitial2.setAdUnitId(MyApplication.AD_UNIT_ID_INTER_EXIT);
        // Loads the exit interstitial, either at once or after the consent lookup answers.
        EUCONSENT_DEMO1(3, activity);


/* Interstitial Ad */
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(MyApplication.AD_UNIT_ID_INTER);
        // Same ordering as the exit ad: the object and its unit id come first, then the load
        // through the consent path with flag 2.
        EUCONSENT_DEMO1(2, activity);

        // Each close requests the next interstitial and restarts the timer loop from adStep 0 with
        // startbool cleared, so the next ad can show only after another full delay.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                EUCONSENT_DEMO1(2, activity);
                adStep = 0;
                startbool = false;
                startRunnable();
            }
        });

        // Closing the exit interstitial hides mainParent, which makes isShown false, so the
        // non-review branch of onBackPressed stops calling finish.
        interstitial2.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mainParent.setVisibility(View.INVISIBLE);
                exitbool = true;

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Sends every drawer tap to selectDrawerItem; returning true shows the tapped item as
     * selected.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }

    /**
     * Contact opens a chooser with a prefilled email to support, subject holding the package name;
     * settings opens SettingsActivity and asks the interstitial loop to stop.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_contact:
                HashMap<String, String> params = new HashMap<>();
                params.put("options", "contact_us");
                FlurryAgent.logEvent("Menu", params);

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@gifapp.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + getPackageName() + ")");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                break;
            case R.id.nav_settings:
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("options", "settings");
                FlurryAgent.logEvent("Menu", params2);
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                // Only takes effect when stopbool is set, which happens after changeAdBool has
                // armed showbool, so a delay still pending is not removed by this call.
                stopRunnable();


        }
        // Runs for every item, including ids that match no case.
        menuItem.setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates action_menu, which holds the action_rate item handled in onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0) {

                    int grantedPermission = grantResults[0];

                }
                return;
        }
    }

    /**
     * Only fetches the ReviewInfo; the request is asynchronous and a failure is logged and leaves
     * reviewInfo null, so RateAndReview then finishes without showing a review.
     */
    void RateAndReview1(Context context) {

        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // We can get the ReviewInfo object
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


    /**
     * Resets the launch counter to 1 once it has passed 6, then launches the review flow with the
     * ReviewInfo prefetched in onCreate. The activity finishes in every branch: after the flow
     * completes whatever its outcome, right away when nothing was prefetched, or when launching
     * throws.
     */
    public void RateAndReview() {
        if (sharedpreferences.getInt("inappreview", 0) > 6) {
            mainEditor.putInt("inappreview", 1).apply();
        }

        try {
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(activity,
                        reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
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

    @Override
    public void onBackPressed() {

        // With inappreview at 1 or above 6, back-press goes through the review and exits; with
        // counts 2 to 6 it exits directly, provided mainParent is still shown.
        if (sharedpreferences.getInt("inappreview", 0) > 6 ||
                sharedpreferences.getInt("inappreview", 0) == 1) {

            RateAndReview();
            exitbool = true;
        } else {
            // isShown is false if mainParent or any ancestor is not visible, as after the exit
            // interstitial closes.
            if (mainParent.isShown()) {
                exitbool = true;
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        // Ends the analytics session that onStart opens, so each start and stop pair brackets one
        // session.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resets the interstitial delay to 15 seconds each time the screen becomes visible.
        interstitialTimer = 15000;

        // Builds the analytics agent with the app key before the session starts and the Screens
        // event is logged.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);


        HashMap<String, String> params = new HashMap<>();
        params.put("screens", "Main");
        FlurryAgent.logEvent("Screens", params);

    }

    @Override
    public void onDestroy() {
        // Releases the static banner view when the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        // Ends the popup feed poll, which would otherwise go on for a screen that is gone.
        stopRunnableMoreapps();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle consumes the home button so it opens or closes the drawer and nothing
        // else handles that click.
        if (mToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // The rate item opens the dialog, then still falls through to the superclass result.
        if (item.getItemId() == R.id.action_rate) {
            RATE_DIALOG();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example 1080 px at
     * density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds one to rateagain until it reaches 13 and then leaves it there; for example 12 becomes
     * 13, and the next call finds 13 and writes nothing. commit writes synchronously.
     */
    public static void AddRateClicks() {
        int clicks_count;
        if (sharedpreferences.getInt("rateagain", 0) < 13) {
            clicks_count = sharedpreferences.getInt("rateagain", 0);

            clicks_count = clicks_count + 1;
            mainEditor.putInt("rateagain", clicks_count);
            mainEditor.commit();
            Log.e("Clicks: ", "" + clicks_count);
        }

    }


    /**
     * Binds each asset view in the inflated layout, fills the headline, shows optional assets only
     * when the ad has them, and registers the ad with the view as the last step.
     */
    private void populateAppInstallAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the ad assets.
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
            // Absent call-to-action, price and rating use INVISIBLE and keep their space in the
            // layout, while an absent icon uses GONE and gives its space up.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives null and so false.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Shows the rating dialog. On its first opening this method moves applaunched from 0 to 1 and
     * never raises it further; changeAdBool triples its delay while that value is 3 or less.
     */
    private void RATE_DIALOG() {
        int clicks_count;
        if (sharedpreferences.getInt("applaunched", 0) == 0) {
            clicks_count = sharedpreferences.getInt("applaunched", 0);

            clicks_count = clicks_count + 1;
            mainEditor.putInt("applaunched", clicks_count);
            mainEditor.commit();
        }

        LayoutInflater factory = LayoutInflater.from(MainActivity.this);
        final View alertDialogView = factory.inflate(R.layout.rateus_dialog, null);

        dialogR = new Dialog(MainActivity.this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(alertDialogView);
        // Not cancelable, so only the OK and Maybe Later buttons close the dialog.
        dialogR.setCancelable(false);
        // Skips showing when the activity is finishing, since a dialog attached to a finishing
        // activity's window can fail to show.
        if (!MainActivity.this.isFinishing()) {
            dialogR.show();
        }

        ratingBar = alertDialogView.findViewById(R.id.ratingBar);
        final Button maybereview = alertDialogView.findViewById(R.id.maybe_rate);
        final Button okreview = alertDialogView.findViewById(R.id.ok_rate);

        // OK is made visible once the user changes the rating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                okreview.setVisibility(View.VISIBLE);

            }
        });

        okreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Float ratevalue = ratingBar.getRating();
                Log.d("Rate: ", "Rating  : " + ratevalue);
                // With upperBound 4, ratings of 4 or more go to the store, 1 up to 3.5 go to
                // email, and 0 shakes the bar and keeps the dialog open. Otherwise the dialog
                // closes and rateagain is set to 1.
                if (ratevalue >= upperBound) {

                    openMarket();
                } else if (ratevalue >= 1 && ratevalue < upperBound) {

                    sendEmail();

                } else {
                    Animation shake = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.shake);
                    ratingBar.startAnimation(shake);
                    return;
                }
                // Reached only after the store or email path; the 0-star case returns above and
                // leaves the dialog open.
                dialogR.cancel();
                mainEditor.putInt("rateagain", 1);
                mainEditor.commit();


            }
        });

        // Maybe Later logs the choice and tries the interstitial, which shows only if it is loaded
        // and armed, before closing the dialog and marking rateagain.
        maybereview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> params = new HashMap<>();
                params.put("rate", "Maybe_Later_Clicked");
                FlurryAgent.logEvent("Rate", params);
                if (interstitial != null) {
                    displayInterstitial();
                }

                dialogR.cancel();

                mainEditor.putInt("rateagain", 1);
                mainEditor.commit();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            // Resumes the static banner that onPause paused.
            adView.resume();
        }
        // Once the feed is ready, each resume is a DisplayPopupAds call and advances its
        // every-third-call cycle; before that, polling starts only while no links have been
        // loaded.
        if (showPopupAds) {
            DisplayPopupAds();
        } else if (app_link_2.size() <= 0) {
            startRunnableMoreapps();
        }

        // Resuming starts the interstitial timer loop unless a delay has already been scheduled.
        startRunnable();

        // Passes the resume to the IronSource SDK, which needs the activity's resume and pause
        // events.
        IronSource.onResume(this);


    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // Pauses the banner while the screen is hidden; onResume resumes it.
            adView.pause();
        }

        IronSource.onPause(this);

        super.onPause();
    }

    /**
     * Opens the store app through the market scheme and falls back to the store's web page when no
     * app handles that scheme.
     */
    private void openMarket() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Same email as the drawer's contact item, but the intent is tied to one mail app package
     * through setPackage.
     */
    private void sendEmail() {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@gifapp.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + getPackageName() + ")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Loads the native ad with the request last built by Req_Admob; adLoader is only built in
     * onCreate.
     */
    static void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }

    /**
     * Builds the shared static adRequest, adding npa=1 for non-personalized ads when
     * googleads_consent_np is set. It then loads by flag: 1 native, 2 interstitial, 3 exit
     * interstitial, 4 the Home grid's native ads. Any other value only rebuilds the request. The
     * banner fallback in onCreate reuses whichever request was built last.
     */
    static void Req_Admob(int flag) {

        if (!sharedpreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (flag == 1) {
            Req_AdmobNative();
        } else if (flag == 2) {
            loadAdMob();
        } else if (flag == 3) {
            loadAdMob2();
        } else if (flag == 4) {
            // Uses the static native loader and ad count exposed by HomeFragment.
            HomeFragment.nativeLoader.loadAds(adRequest, HomeFragment.NUMBER_OF_ADS);
        }
    }

    /**
     * Removes any posted changeAdBool runs, but only once stopbool has been set by the loop's
     * arming step.
     */
    public static void stopRunnable() {

        if (stopbool) {
            Log.e("AAAAaA", "StopRunnnable");
            handler.removeCallbacks(changeAdBool);
        }
    }

    /**
     * With startbool false, adStep is 0, so the immediate run schedules the delayed arming run and
     * sets startbool. Clearing showbool afterwards means an armed state from an earlier cycle does
     * not carry over.
     */
    public static void startRunnable() {
        if (!startbool) {

            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAA", "starrunnable");
        }
    }

    /**
     * Skips the request while an ad is loading or already loaded, so repeated calls from
     * displayInterstitial do not stack requests.
     */
    public static void loadAdMob() {
        if (interstitial != null && !interstitial.isLoading() && !interstitial.isLoaded()) {
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Shows only when the ad is loaded and the timer has armed showbool, then disarms it;
     * otherwise it goes through the consent path to request one, which loadAdMob ignores if an ad
     * is already loading or loaded.
     */
    public static void displayInterstitial() {
        if (interstitial != null) {
            if (interstitial.isLoaded() && showbool) {
                interstitial.show();
                showbool = false;
            } else {
                EUCONSENT_DEMO1(2, activity);
            }
        }
    }

    /**
     * Same duplicate-request guard as loadAdMob, for the exit interstitial.
     */
    public static void loadAdMob2() {
        if (interstitial2 != null && !interstitial2.isLoading() && !interstitial2.isLoaded()) {
            interstitial2.loadAd(adRequest);
        }
    }

    /**
     * Unlike displayInterstitial, the exit ad has no timer gate and shows as soon as it is loaded;
     * when not loaded it requests one instead.
     */
    public static void displayInterstitial2() {
        if (interstitial2 != null) {
            if (interstitial2.isLoaded()) {
                interstitial2.show();
            } else {
                EUCONSENT_DEMO1(3, activity);
            }
        }
    }

    /**
     * Every path ends in exactly one Req_Admob(flag): at once when either consent flag is stored
     * or the request location is outside the EEA, otherwise from the consent-update callback. An
     * UNKNOWN status inside the EEA stores the non-personalized flag, which makes later calls skip
     * the lookup. Any other status, or a failed lookup, loads with the current settings and stores
     * nothing, so the lookup repeats on the next call.
     */
    public static void EUCONSENT_DEMO1(final int flag, final Context context) {

        consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        if (sharedpreferences.getBoolean("googleads_consent_np", false) ||
                sharedpreferences.getBoolean("googleads_consent", false)) {
            Req_Admob(flag);
        } else if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
            Req_Admob(flag);
        } else {
            consentInformation.requestConsentInfoUpdate(publisherIds,
                    new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            Log.e("AAAAAAAAAAAA",
                                    "consentStatus = '" + consentStatus + "\n" +
                                            sharedpreferences.getBoolean("googleads_consent_np",
                                                    false));

                            if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                    // Stored before loading, so the Req_Admob call just below
                                    // already builds its request with npa=1.
                                    mainEditor.putBoolean("googleads_consent_np", true);
                                    mainEditor.commit();
                                    consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                    Req_Admob(flag);
                                } else {
                                    Req_Admob(flag);
                                }
                            } else {
                                Req_Admob(flag);
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            Req_Admob(flag);
                        }
                    });
        }
    }

    /**
     * Replaces all eight lists with the parser's lists, which must line up index by index, then
     * tries to show the popup.
     */
    private void MoreAppsMethod() {
        // Copy the popup banner data from the parser
        ldesc_2 = parser1.getLongDescription();
        app_name_2 = parser1.getAppName();
        btn_text_2 = parser1.getButtonText();
        bigbanner1_name_2 = parser1.getBigBanner1();
        app_link_2 = parser1.getAppLink();
        campaign_name_2 = parser1.getCampaignName();
        install_btncolor_2 = parser1.getInstallButtonColor();
        install_textcolor_2 = parser1.getInstallTextColor();


        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);

        DisplayPopupAds();
    }

    /**
     * Removes a pending poll and clears the flag, so startRunnableMoreapps can begin a fresh poll
     * later.
     */
    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }

    }

    /**
     * Starts at most one poll at a time: a new parser fetches the popup feed and the first
     * readiness check runs at once, then every 400 ms.
     */
    private void startRunnableMoreapps() {

        if (!startboolMoreapps) {
            // Lifts all StrictMode thread checks on the calling thread, the main thread here,
            // before the parser is created and its fetch begins.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this,
                    "https://moreapps.example/android/popupbanner_xml/gif_hub.xml",
                    "popupbanner", 0, 0, 1, 0);

            changeAdBoolMoreapps.run();

            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Polls every 400 ms, with no limit on attempts, until parser1 reports its data ready or the
     * activity is destroyed. It then stops polling, copies the lists and shows the popup. Setting
     * showPopupAds makes later onResume calls go straight to DisplayPopupAds.
     */
    private Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            if (!parser1.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 400);
                showPopupAds = false;
            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };  //Runnable End MoreApps

    /**
     * cnt is the next position in shuffledOrder, ran the app index picked for the current dialog,
     * and isDialogOpened keeps a second popup from opening over the first.
     */
    public int cnt = 0;
    ArrayList<Integer> shuffledOrder = new ArrayList<>();
    int ran = 0;
    boolean isDialogOpened = false;

    /**
     * Shows a popup only when every app's banner image is on disk and decodes. Any missing file
     * makes the parser download images again and the call returns without touching showcnt. For
     * example, with 3 apps and one file missing, downloadcount is 1, a download is requested, and
     * displaycount 2 differs from 3, so the call stops.
     */
    public void DisplayPopupAds() {

        int downloadcount = 0;
        int displaycount = 0;
        for (int r = 0; r < app_name_2.size(); r++) {
            try {

                File f = null;
                try {
                    f = new File(getApplicationContext().getFilesDir().getAbsolutePath(),
                            bigbanner1_name_2.get(r));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                // try-with-resources closes the stream even when decoding fails.
                try (FileInputStream in = new FileInputStream(f)) {
                    Bitmap imag1 = BitmapFactory.decodeStream(in);
                    if (imag1 != null) {
                        displaycount++;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                downloadcount++;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                return;
            }
        }
        // Any missing file triggers one re-download request per call.
        if (downloadcount <= app_name_2.size() && downloadcount > 0) {
            if (parser1 != null) {

                parser1.DownloadImageAgain("popupbanner");
            }
            Log.e("AAAAA", "download image again");
        }

        if (displaycount != app_name_2.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }

        // Set when the dialog is built and cleared only by the close button or a click on the
        // image or the install button.
        if (isDialogOpened) {
            return;
        }


        // The popup is shown on every third call
        if (showcnt == 0) {
            // The dialog counts as open from here, before it is shown.
            isDialogOpened = true;
            showcnt = 1;

            if (!s_popupads) {
                for (int g = 0; g < btn_text_2.size(); g++) {

                    shuffledOrder.add(g);
                }
                Collections.shuffle(shuffledOrder);
                s_popupads = true;
            }

            // Rebuilds and reshuffles the order when it is empty, such as for a new activity
            // instance after the static flag was already set.
            if (shuffledOrder.size() == 0 || shuffledOrder == null) {
                for (int g = 0; g < btn_text_2.size(); g++) {

                    shuffledOrder.add(g);
                }
                Collections.shuffle(shuffledOrder);
                s_popupads = true;
            }
            Log.e("AAAAAA", ran + "   " + shuffledOrder + "    " + cnt);
            if (shuffledOrder.size() == 0) {
                return;
            }

            // Walks the shuffled order and wraps cnt to 0 after the last entry; with order [2, 0,
            // 1], successive popups show apps 2, 0, 1 and then 2 again.
            ran = shuffledOrder.get(cnt);

            if (cnt == shuffledOrder.size() - 1) {
                cnt = 0;
            } else {
                cnt = cnt + 1;
            }

            Log.e("AAAAAARANDOM", ran + "   " + shuffledOrder + "    " + cnt);
            typeface = Typeface.createFromAsset(getAssets(), "fonts/ComicSansMS3.ttf");
            View alertDialogView = View.inflate(this, R.layout.fullpage_dialog, null);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(alertDialogView);
            // Not cancelable, so back-press does not close it; only the close button, the image or
            // the install button do.
            dialog.setCancelable(false);
            ImageView cancel = dialog.findViewById(R.id.closebtn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isDialogOpened = false;
                }
            });
            TextView txtView = dialog.findViewById(R.id.displayads_text);
            // Each list must have an entry at ran, since the text, image, button and link are all
            // read with the same index.
            txtView.setText(ldesc_2.get(ran));
            txtView.setTypeface(typeface);
            txtView.setTextColor(Color.BLACK);
            ImageView imgView = dialog.findViewById(R.id.displayads_img);


            try {

                File imagePath_top = new File(getApplicationContext().getFilesDir().getAbsolutePath(),
                        bigbanner1_name_2.get(ran));
                try (FileInputStream in = new FileInputStream(imagePath_top)) {
                    imgView.setImageBitmap(BitmapFactory.decodeStream(in));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                imgView.setImageBitmap(null);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Button btn = dialog.findViewById(R.id.displayads_btn);
            btn.setText(btn_text_2.get(ran));

            btn.setTypeface(typeface);
            // parseColor accepts forms such as #RRGGBB or named colors and throws
            // IllegalArgumentException for any other text from the feed.
            btn.setBackgroundColor(Color.parseColor(install_btncolor_2.get(ran)));
            btn.setTextColor(Color.parseColor(install_textcolor_2.get(ran)));

            // Captured into a final copy because ran is overwritten the next time a popup is
            // built, while these listeners must keep the index of this dialog.
            final int finalRan = ran;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> params = new HashMap<>();
                    params.put("adapp", campaign_name_2.get(finalRan));
                    FlurryAgent.logEvent("Popup Banner Ad", params);

                    dialog.dismiss();
                    isDialogOpened = false;
                    // The referrer is appended with '&', so the stored link must already carry a
                    // query string; it takes the place of one that an earlier click added. %3D and
                    // %26 encode '=' and '&', keeping the utm pairs inside one referrer value. For
                    // campaign X this gives
                    // utm_source%3DGIFHUB%26utm_medium%3DMoreapps_PopupBanner%26utm_content%3DX_PopupBanner%26utm_campaign%3DX_PopupBanner.
                    app_link_2.set(finalRan,
                            app_link_2.get(finalRan).split("&referrer=")[0] + "&referrer=utm_source%3D"
                                    + source + "%26utm_medium%3D"
                                    + mediumpopupbanner + "%26utm_content%3D"
                                    + campaign_name_2.get(finalRan) +
                                    "_PopupBanner%26utm_campaign%3D" +
                                    campaign_name_2.get(finalRan) +
                                    "_PopupBanner");

                    // The rewritten link is stored back into app_link_2, so a later click on the
                    // same app builds on it rather than on the feed's original link.
                    Uri uri = Uri.parse(app_link_2.get(finalRan));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);


                }
            });

            // A click on the banner image logs, closes and opens the link exactly as the install
            // button does, with the same referrer rewrite.
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> params = new HashMap<>();
                    params.put("adapp", campaign_name_2.get(finalRan));
                    FlurryAgent.logEvent("Popup Banner Ad", params);

                    dialog.dismiss();
                    isDialogOpened = false;
                    app_link_2.set(finalRan,
                            app_link_2.get(finalRan).split("&referrer=")[0] + "&referrer=utm_source%3D" +
                                    source + "%26utm_medium%3D"
                                    + mediumpopupbanner + "%26utm_content%3D" +
                                    campaign_name_2.get(finalRan) +
                                    "_PopupBanner%26utm_campaign%3D" +
                                    campaign_name_2.get(finalRan) +
                                    "_PopupBanner");

                    Uri uri = Uri.parse(app_link_2.get(finalRan));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
            });
            try {
                // The dialog is shown only while the activity is not finishing, and any exception
                // from showing is only logged.
                if (!MainActivity.this.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (showcnt < 2) {
            showcnt = showcnt + 1;
        } else {
            showcnt = 0;

        }
    }

    /**
     * Static, so the interstitial timer loop outlives any single activity instance.
     */
    public static Handler handler = new Handler();
    /**
     * Runs in two phases: the first run sets startbool and posts itself after the delay, and the
     * second sets showbool, resets adStep and removes any posts still pending. For example, with
     * interstitialTimer 15000 and applaunched 0, showbool becomes true 45 seconds after
     * startRunnable; with applaunched 4 it takes 15 seconds.
     */
    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            if (adStep == 0) {
                adStep++;
                startbool = true;
                int time = interstitialTimer;
                // Triples the wait while applaunched is 0 to 3, so interstitials come later in
                // early use.
                if (sharedpreferences.getInt("applaunched", 0) <= 3) {
                    time = interstitialTimer * 3;

                }

                handler.postDelayed(changeAdBool, time);
            } else {

                showbool = true;
                adStep = 0;
                stopbool = true;
                // stopbool has just been set, so this call removes any changeAdBool posts still
                // pending on the handler.
                stopRunnable();
            }
        }
    };


}
