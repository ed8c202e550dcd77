/*
 * Exercises SplashActivity under Robolectric: the consent dialog and the ad request it leads to,
 * the start button, the back-press exit panel with its launch counter, and the more-apps grid
 * filled from an XML feed. State passes between steps through the Prefs SharedPreferences and
 * through static flags on SplashActivity and MainActivity, which newProcess resets. Tests that
 * should skip the consent dialog set googleads_consent first. Feed tests either wait for the grid
 * with settle or, where the feed must fail, run the looper clock ahead and check that the grid
 * stayed hidden.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The eight names the feed may carry; the grid must show six distinct ones from this set.
     */
    private static final List<String> FEED_APPS = Arrays.asList("Photo Frames", "Sticker Studio", "Daily Quotes",
            "Puzzle Blocks", "Color Book", "Voice Changer", "Wallpapers", "Meme Maker");

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the same file the app reads, so the tests can set and read its flags and counters
     * directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Prefs", 0);

    @Before
    public void newProcess() {
        TestApp.newProcess();
    }

    private static SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        return splash;
    }

    /**
     * With googleads_consent set beforehand, the splash starts as it would after an earlier
     * agreement.
     */
    private SplashActivity startSplashAfterConsent() {
        prefs.edit().putBoolean("googleads_consent", true).commit();
        return startSplash();
    }

    private static boolean gridShown(SplashActivity splash) {
        return splash.findViewById(R.id.moreappsview).getVisibility() == View.VISIBLE;
    }

    @Test
    public void consentDialogAgreesOnlyWithTheBoxCheckedAndRequestsNonPersonalisedAds() {
        SplashActivity splash = startSplash();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // Agree with the box unchecked keeps the dialog open and stores nothing.
        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(consent.isShowing());
        assertFalse(prefs.getBoolean("googleads_consent", false));

        consent.findViewById(R.id.check_agree).performClick();
        consent.findViewById(R.id.btn_agree).performClick();
        assertFalse(consent.isShowing());
        assertTrue(prefs.getBoolean("googleads_consent", false));
        assertTrue(prefs.getBoolean("googleads_consent_np", false));
        // Agreeing stores both flags and sets the consent SDK's status to non-personalised.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        startSplash();
        // A second start must not show a new consent dialog: the latest dialog is either the old
        // one or one that is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != consent && ShadowDialog.getLatestDialog().isShowing());

        splash.findViewById(R.id.startbtn).performClick();
        // MainActivity is built from the intent the start button fired, so its ad request reflects
        // the stored consent; npa set to 1 asks for non-personalised ads.
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        TestApp.idle();
        assertEquals("1", MainActivity.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void startButtonOpensMainWithTheHomeTab() {
        SplashActivity splash = startSplashAfterConsent();
        splash.findViewById(R.id.startbtn).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void backOpensTheExitPanelNoHidesItYesFinishes() {
        SplashActivity splash = startSplashAfterConsent();
        // applaunched counts only once for the two starts above; the start after Yes counts again,
        // which takes it to 2.
        startSplash();
        assertEquals(1, prefs.getInt("applaunched", 0));

        // Back shows the exit panel in place of the start button, and No swaps them back.
        splash.onBackPressed();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        splash.findViewById(R.id.nobtn).performClick();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());

        // Sets MainActivity's statics so the test can see Yes reset them as well as finishing.
        MainActivity.adStep = 1;
        MainActivity.startbool = true;
        MainActivity.exitbool = true;
        splash.onBackPressed();
        splash.findViewById(R.id.yesbtn).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(0, MainActivity.adStep);
        assertFalse(MainActivity.startbool);
        assertFalse(MainActivity.exitbool);

        startSplash();
        assertEquals(2, prefs.getInt("applaunched", 0));
    }

    @Test
    public void moreAppsGridShowsSixFeedAppsAndATapOpensTheLinkWithTheReferrer() {
        SplashActivity splash = startSplashAfterConsent();
        // Fetching the feed and its icons takes real time, so the test waits for the grid to turn
        // visible.
        TestApp.settle(() -> gridShown(splash));

        HashSet<String> names = new HashSet<>();
        for (int id : new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6}) {
            names.add(((TextView) splash.findViewById(id)).getText().toString());
        }
        // There must be six distinct names, none outside FEED_APPS, and an icon in the sixth slot.
        assertEquals(6, names.size());
        assertTrue(FEED_APPS.containsAll(names));
        assertNotNull(((ImageView) splash.findViewById(R.id.img6)).getDrawable());

        String name = ((TextView) splash.findViewById(R.id.text1)).getText().toString();
        // The campaign is the name without spaces, so Photo Frames gives PhotoFrames and the
        // package id com.example.photoframes; the referrer tags it _Icon under Moreapps_AppIcons.
        String campaign = name.replace(" ", "");
        splash.findViewById(R.id.img1).performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example." + campaign.toLowerCase()
                        + "&referrer=utm_source%3DGIFHUB%26utm_medium%3DMoreapps_AppIcons%26utm_content%3D" + campaign
                        + "_Icon%26utm_campaign%3D" + campaign + "_Icon", opened.getDataString());
    }

    @Test
    public void aFeedOfFiveAppsOrAnUnreachableFeedLeavesTheGridHidden() throws Exception {
        // Five apps, one short of the six slots, each using its slug as its name, link id and
        // campaign.
        StringBuilder feed = new StringBuilder("<moreapps>");
        for (String slug : new String[]{"photoframes", "stickerstudio", "dailyquotes", "puzzleblocks", "colorbook"}) {
            feed.append("<app><app_name>").append(slug).append("</app_name><app_link>https://play.google.com/store/apps/details?id=")
                    .append(slug).append("</app_link><campaign_name>").append(slug).append("</campaign_name><icon>")
                    .append("https://catalog.example/android/icon_xml/icons/").append(slug).append(".png</icon></app>");
        }
        byte[] body = feed.append("</moreapps>").toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back to build the feed URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/short.xml", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            SplashActivity shortFeed = splashWithFeed("http://localhost:" + server.getAddress().getPort() + "/short.xml");
            // The last app's icon file appearing shows the feed was read; 2 s more of looper time
            // gives any delayed showing a chance before the check.
            TestApp.settle(() -> new File(app.getFilesDir(), "icon_colorbook.png").exists());
            TestApp.idleFor(2000);
            assertFalse(gridShown(shortFeed));
        } finally {
            server.stop(0);
        }

        // An unreachable host fails the fetch, and 4 s of looper time must pass without the grid
        // showing.
        SplashActivity unreachable = splashWithFeed("https://unreachable.example/android/icon_xml/gif_hub.xml");
        TestApp.idleFor(4000);
        assertFalse(gridShown(unreachable));
    }

    /** A splash screen whose more-apps feed is at url (its field, set before it starts). */
    private SplashActivity splashWithFeed(String url) throws Exception {
        prefs.edit().putBoolean("googleads_consent", true).commit();
        org.robolectric.android.controller.ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class);
        // URL is a private instance field, so it is set between buildActivity, which creates the
        // instance, and setup, which starts it.
        java.lang.reflect.Field feed = SplashActivity.class.getDeclaredField("URL");
        feed.setAccessible(true);
        feed.set(controller.get(), url);
        controller.setup();
        TestApp.idle();
        return controller.get();
    }
}
