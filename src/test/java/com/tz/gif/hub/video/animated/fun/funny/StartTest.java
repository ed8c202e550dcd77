/*
 * Checks a plain launch with no prepared state: the application class is MyApplication, and the
 * splash shows a visible Start button once the main looper has run.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsWithTheApplicationAndShowsTheStartButton() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // This test skips TestApp.newProcess, so it sees whatever statics earlier tests in the
        // same JVM left behind.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button start = splash.findViewById(R.id.startbtn);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("Start", start.getText().toString());
    }
}
