/*
 * Checks the popup banner MainActivity shows from the more-apps feed. It appears once after start
 * and again on one resume in three. It shows the app's name, colours and image, and its install
 * button opens the store link with a referrer built from the app's name.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupBannerTest {
    @Before
    public void newProcess() {
        TestApp.newProcess();
    }

    /**
     * Counts only shown dialogs holding displayads_btn, so other dialogs are not counted as
     * popups; closed popups still count, since getShownDialogs keeps them.
     */
    private static int shownPopups() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.displayads_btn) != null) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void popupBannerFromTheFeedShowsOnEveryThirdResumeAndOpensItsLink() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.settle(() -> shownPopups() == 1);

        Dialog popup = ShadowDialog.getLatestDialog();
        Button button = popup.findViewById(R.id.displayads_btn);
        String name = button.getText().toString().replace("Install ", "");
        // The expected button background for each feed name, with black text only for Photo
        // Frames; any name outside the three listed takes the last colour.
        int[] colours = {
                "Photo Frames".equals(name) ? 0xFFFFD600 : "Sticker Studio".equals(name) ? 0xFF1E88E5
                        : "Daily Quotes".equals(name) ? 0xFF43A047 : 0xFFE53935,
                "Photo Frames".equals(name) ? Color.BLACK : Color.WHITE};
        assertEquals(name + ": free, simple and fun. Try it today!",
                ((TextView) popup.findViewById(R.id.displayads_text)).getText().toString());
        assertEquals(colours[0], ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(colours[1], button.getCurrentTextColor());
        assertEquals(600, ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) popup.findViewById(R.id.displayads_img)).getDrawable()).getBitmap().getWidth());

        popup.findViewById(R.id.closebtn).performClick();
        assertFalse(popup.isShowing());
        // Setup was resume one; resumes two and three show nothing and resume four shows the
        // second popup, so the count goes 1, 1, 2.
        main.pause().resume();
        main.pause().resume();
        TestApp.idle();
        assertEquals(1, shownPopups());
        main.pause().resume();
        TestApp.idle();
        assertEquals(2, shownPopups());

        Dialog again = ShadowDialog.getLatestDialog();
        String nextName = ((Button) again.findViewById(R.id.displayads_btn)).getText().toString().replace("Install ", "");
        // The campaign is the name without spaces, so Sticker Studio gives StickerStudio,
        // lowercased in the package id and suffixed _PopupBanner in the referrer.
        String nextCampaign = nextName.replace(" ", "");
        again.findViewById(R.id.displayads_btn).performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example." + nextCampaign.toLowerCase()
                + "&referrer=utm_source%3DGIFHUB%26utm_medium%3DMoreapps_PopupBanner%26utm_content%3D" + nextCampaign
                + "_PopupBanner%26utm_campaign%3D" + nextCampaign + "_PopupBanner", opened.getDataString());
    }
}
