/*
 * Robolectric tests of every ad path the app has. They cover native banners on the home and
 * category screens and native rows in the grids. Other tests check the non-personalised request
 * flag and the fallback to a banner when native ads get no fill. The interstitial timer cycles,
 * the exit interstitial on the splash and the app-open ad are tested too. Each test starts from
 * TestApp.newProcess, and afterwards the StandIn.noFill switch is reset, so the static state does
 * not leak from one test to the next.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The "Prefs" file holds the consent flag, launch count and review counters that the app
     * reads.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0);

    @Before
    public void newProcess() {
        TestApp.newProcess();
    }

    @After
    public void fill() {
        // noFill is static; leaving it set would starve every later test of ads.
        StandIn.noFill = false;
    }

    /**
     * Checks that a native ad view with the expected headline fills the placeholder and that the
     * banner row is hidden, so both are never shown at once.
     */
    private static void assertNativeBanner(View screen, int bannerRow) {
        ViewGroup placeholder = screen.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertTrue(placeholder.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("Stand-in native ad", ((TextView) placeholder.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(bannerRow).getVisibility());
    }

    @Test
    public void nativeBannersFillMainAndCategoryScreensAndGridAdRowsShowTheAd() {
        MainActivity main = TestApp.startMain();
        assertNativeBanner(main.getWindow().getDecorView(), R.id.ads);
        RecyclerView grid = TestApp.laidOut(main.findViewById(R.id.staggered_rv));
        // Position 2 is the first ad row of the home grid; CatalogueTest finds ad rows at 2, 12
        // and 24.
        View adRow = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Stand-in native ad", ((TextView) adRow.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install Now", ((TextView) adRow.findViewById(R.id.ad_call_to_action)).getText().toString());

        SubCategoryActivity category = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent().putExtra("cat_name", "Love")).setup().get();
        TestApp.idle();
        assertNativeBanner(category.getWindow().getDecorView(), R.id.adsLayout);
    }

    @Test
    public void gridNativeAdsAreRequestedNonPersonalisedWhenThatIsTheStoredConsent() {
        // The stored consent decides the extras of later ad requests, so it is written before the
        // screens start.
        prefs.edit().putBoolean("googleads_consent_np", true).commit();
        TestApp.startMain();
        Robolectric.buildActivity(SubCategoryActivity.class, new Intent().putExtra("cat_name", "Love")).setup();
        TestApp.idle();
        // AdMob reads "npa" set to "1" in the AdMobAdapter extras as a request for
        // non-personalised ads; both loaders have to carry it.
        assertEquals("1", HomeFragment.nativeLoader.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals("1", SubCategoryActivity.nativeLoader.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void whenNativeAdsFailTheBannerIsRequestedInsteadAndTheGridHasNoAdRows() {
        StandIn.noFill = true;
        MainActivity main = TestApp.startMain();
        SubCategoryActivity category = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent().putExtra("cat_name", "Love")).setup().get();
        TestApp.idle();

        // No fill for the banner either: its own failure handler hides the banner row it was loaded into.
        assertEquals(View.GONE, main.findViewById(R.id.fl_adplaceholder).getVisibility());
        // The fallback banner was attached to the main screen's "ads" row; its own failure handler
        // then hid that row.
        assertSame(main.findViewById(R.id.ads), MainActivity.adView.getParent());
        assertEquals(View.GONE, main.findViewById(R.id.ads).getVisibility());
        // 27 gifs with no ad rows; with native fill the same grid has 30 rows.
        assertEquals(27, ((RecyclerView) main.findViewById(R.id.staggered_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, category.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals(View.GONE, category.findViewById(R.id.adsLayout).getVisibility());
    }

    /** Lets the running timer cycle end, shows the interstitial, and returns once its close has begun the next cycle. */
    private static void showInterstitialAfterTheCycle() {
        // The first cycle is 45 s; when it ends, showbool is set and adStep is still 0.
        TestApp.idleFor(45000);
        assertTrue(MainActivity.showbool);
        assertEquals(0, MainActivity.adStep);
        // Showing clears showbool, and the close started by idling raises adStep to 1 and sets
        // startbool for the next cycle.
        MainActivity.displayInterstitial();
        assertFalse(MainActivity.showbool);
        TestApp.idle();
        assertEquals(1, MainActivity.adStep);
        assertTrue(MainActivity.startbool);
    }

    @Test
    public void interstitialShowsOnceAfterTheTimerCycleAndItsCloseStartsTheNext() {
        TestApp.startMain();
        showInterstitialAfterTheCycle();
        // 44.9 s into the second cycle nothing is due; 100 ms more reaches the 45 s mark.
        TestApp.idleFor(44900);
        assertFalse(MainActivity.showbool);
        TestApp.idleFor(100);
        assertTrue(MainActivity.showbool);
    }

    @Test
    public void theTimerIsFifteenSecondsOnceTheAppHasLaunchedMoreThanThreeTimes() {
        // A launch count of 4 (more than three) shortens every cycle after the first to 15 s; the
        // first still runs 45 s in the helper.
        prefs.edit().putInt("applaunched", 4).commit();
        TestApp.startMain();
        showInterstitialAfterTheCycle();
        TestApp.idleFor(14900);
        assertFalse(MainActivity.showbool);
        TestApp.idleFor(100);
        assertTrue(MainActivity.showbool);
    }

    @Test
    public void leavingMainShowsTheExitInterstitialOnTheSplashUnlessAdsAreRemoved() {
        MainActivity main = TestApp.startMain();
        main.onBackPressed();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.idle();
        // The exit interstitial was shown on the splash, and the main screen was hidden behind it.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mainParent).getVisibility());

        // removeads is kept in the preferences file named after the package, not in "Prefs".
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0)
                .edit().putBoolean("removeads", true).commit();
        MainActivity second = TestApp.startMain();
        second.onBackPressed();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        // With ads removed, the splash shows its exit layout at once and the main screen stays
        // visible.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.mainParent).getVisibility());
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForegroundAndTheNextLoadsAfterIt() {
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.idle();
        // The constructor's load has finished once the looper idles after the first activity.
        AppOpenAd first = manager.appOpenAd;
        assertTrue(first != null);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Main started before splash stopped, so the started count never fell to zero and the ad
        // was kept.
        splash.pause().stop();
        TestApp.idle();
        assertSame(first, manager.appOpenAd);

        // Stopping main brings the count to zero, and starting it again shows the ad. Afterwards a
        // different, non-null ad is held, which means the shown one was cleared and a new load
        // completed.
        main.pause().stop();
        main.start();
        TestApp.idle();
        assertNotSame(first, manager.appOpenAd);
        assertTrue(manager.appOpenAd != null);
    }
}
