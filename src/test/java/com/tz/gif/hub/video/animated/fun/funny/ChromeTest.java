/*
 * Robolectric tests of the app's surroundings: the drawer's contact and settings entries and the
 * settings screen. They also test the rate dialog's three outcomes and the in-app review counter
 * with back navigation from the main and category screens. The rate helper drives the dialog and
 * returns whatever it started, which the tests compare by data, package or chooser content. Each
 * test starts from TestApp.newProcess.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChromeTest {
    private static final String PACKAGE = "com.tz.gif.hub.video.animated.fun.funny";
    /**
     * The same "Prefs" file the app writes launch, rate and review counters to.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0);

    @Before
    public void newProcess() {
        TestApp.newProcess();
    }

    /**
     * Checks that the intent is a chooser and returns the intent wrapped inside it.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Opens the rate dialog from the action bar, rates, and presses OK; returns what it started. */
    private static Intent rate(Activity screen, float stars) {
        shadowOf(screen).clickMenuItem(R.id.action_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.ok_rate);
        assertEquals(View.INVISIBLE, ok.getVisibility());
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        // Setting 2 first makes the next value a real change, so the listener that reveals OK
        // fires even when stars is 0.
        bar.setRating(2);
        bar.setRating(stars);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        // At zero stars the bar shakes and the dialog stays for a rating.
        assertEquals(stars == 0, dialog.isShowing());
        if (stars == 0) {
            assertNotNull(bar.getAnimation());
        }
        // Null when pressing OK started nothing, as at zero stars.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void drawerContactOpensTheMailChooserAndSettingsOpensTheSettingsScreen() {
        MainActivity main = TestApp.startMain();
        NavigationView drawer = main.findViewById(R.id.sidenav);
        main.selectDrawerItem(drawer.getMenu().findItem(R.id.nav_contact));
        Intent mail = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@gifapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("App Report (" + PACKAGE + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        main.selectDrawerItem(drawer.getMenu().findItem(R.id.nav_settings));
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Uri.parse(MyApplication.privacyPolicy), shadowOf(settings).getNextStartedActivity().getData());
        settings.findViewById(R.id.share_app).performClick();
        assertEquals(MyApplication.appurl, chosen(shadowOf(settings).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateDialogSendsHighRatingsToTheStoreLowOnesToMailAndShakesAtZero() {
        // Only a browser is registered for the store's web link; with checkActivities on, an
        // intent that no app handles fails to start.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = TestApp.startMain();

        // The market link cannot start while the check is on, so a 4-star rating ends on the web
        // link instead.
        assertEquals(web.getData(), rate(main, 4).getData());
        assertEquals(1, prefs.getInt("applaunched", 0));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // With the check off, the market link starts directly.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate(main, 5).getData());
        // 3.5 stars goes to mail, and the chooser's inner intent is aimed at the Gmail package.
        assertEquals("com.google.android.gm", chosen(rate(main, 3.5f)).getPackage());
        // Set to 7 so the test can see that a zero rating leaves the counter alone while "maybe
        // later" resets it to 1.
        prefs.edit().putInt("rateagain", 7).commit();
        assertEquals(null, rate(main, 0));
        assertEquals(7, prefs.getInt("rateagain", 0));

        shadowOf(main).clickMenuItem(R.id.action_rate);
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.maybe_rate).performClick();
        assertFalse(later.isShowing());
        assertEquals(1, prefs.getInt("rateagain", 0));

        SubCategoryActivity category = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent().putExtra("cat_name", "Funny")).setup().get();
        // The category screen's rate action follows the same rules as the main screen's.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate(category, 4).getData());
        assertEquals("com.google.android.gm", chosen(rate(category, 1)).getPackage());
    }

    @Test
    public void backOnAReviewOpenRunsTheReviewFlowAndTheSplashThenOffersExit() {
        MainActivity main = TestApp.startMain();
        // The first start counts one review open; back then runs the review flow and finishes
        // main.
        assertEquals(1, prefs.getInt("inappreview", 0));
        main.onBackPressed();
        assertTrue(main.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
    }

    @Test
    public void reviewCounterRestartsPastSixAndBackFollowsItOnMainAndCategory() {
        // At 6, the next start passes six and the counter restarts at 1.
        prefs.edit().putInt("inappreview", 6).commit();
        MainActivity seventh = TestApp.startMain();
        seventh.onBackPressed();
        assertTrue(seventh.isFinishing());
        assertEquals(1, prefs.getInt("inappreview", 0));

        MainActivity hidden = TestApp.startMain();
        // A hidden main screen stands for an exit ad on top of it; back must then not finish.
        hidden.findViewById(R.id.mainParent).setVisibility(View.INVISIBLE);
        hidden.onBackPressed();
        assertFalse(hidden.isFinishing());

        MainActivity third = TestApp.startMain();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        // The third start's back finishes main and sets exitbool.
        assertTrue(MainActivity.exitbool);

        SubCategoryActivity category = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent().putExtra("cat_name", "Love")).setup().get();
        category.onBackPressed();
        assertTrue(category.isFinishing());
        // Back from a category sets check_paused in MainActivity as well as finishing.
        assertTrue(MainActivity.check_paused);
    }
}
