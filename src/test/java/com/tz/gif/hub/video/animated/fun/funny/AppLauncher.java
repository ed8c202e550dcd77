/*
 * Finds the launcher activity through the package manager instead of naming it, then builds it
 * through create, start and resume. Real sleeps alternate with advancing the main looper's clock,
 * so both work on other threads and posted delays make progress. The decor view is drawn into a
 * bitmap, and the newest showing dialog is drawn centred over a dimmed copy. collectTexts walks
 * both view trees, and both outputs go to files under target.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * Starts the app as a launcher would (run-app.sh): the manifest's launcher activity with
 * MyApplication, under Robolectric. It lets the app settle for a few seconds, then saves the
 * screen to target/app-screen.png and the texts that show to target/app-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving by ACTION_MAIN with CATEGORY_LAUNCHER inside the app's package returns
        // whichever activity the manifest marks as the launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> activityClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // 40 rounds of a 100 ms sleep and a 400 ms looper advance give 4 s of wall time and 16 s
        // of app time.
        for (int i = 0; i < 40; i++) {
            // The real sleep gives other threads time to finish and post results before the looper
            // runs them.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; at hdpi (scale 1.5) a full 360×640 dp
        // screen is 540×960 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        // Null when no dialog was ever created; a dialog that was closed is skipped by the
        // isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Lays the dialog out once more at its own width, so its texts wrap as on a device.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(dialogView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            // Alpha 150 of 255 dims the screen already drawn, the way a dialog's backdrop does.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            // Centres the dialog. A 480-pixel-wide dialog on a 540-pixel screen is shifted by (540
            // − 480) / 2 = 30 pixels.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f,
                    (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            texts.append("-- dialog --\n");
            collectTexts(dialogView, texts);
        }
        // Paths are relative to the working directory the test runs in; mkdirs does nothing if
        // target already exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/app-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/app-screen.txt")) {
            out.print(texts);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Depth-first in child order, so texts come out in layout order, one per line; empty texts
        // are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
