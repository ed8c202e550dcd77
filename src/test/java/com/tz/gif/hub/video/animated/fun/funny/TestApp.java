/*
 * Shared helpers for the Robolectric tests. newProcess resets static state before each test,
 * startMain and selectTab bring a screen up and drain the main looper, and laidOut gives a list a
 * size so its rows bind. idle, idleFor and settle decide how much looper and real time may pass.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the tests share: starting screens and letting the main looper and the network run. */
final class TestApp {
    private TestApp() {}

    /**
     * Sets the app's statics as a new process has them: Robolectric gives each test a new
     * application, but the classes, and so their statics, live on from the tests before.
     */
    static void newProcess() {
        SplashActivity.applaunched = false;
        SubCategoryActivity.subcatactive = false;
        MainActivity.exitbool = false;
        MainActivity.startbool = false;
        MainActivity.adStep = 0;
        MainActivity.showcnt = 0;
        MainActivity.s_popupads = false;
        try {
            // showPopupAds is private, so it is cleared by reflection; if the field is renamed,
            // every test fails here with an AssertionError.
            Field popupLoaded = MainActivity.class.getDeclaredField("showPopupAds");
            popupLoaded.setAccessible(true);
            popupLoaded.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while its clock moves on by millis. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, its clock moving on, until done holds (real threads may be at work). */
    static void settle(BooleanSupplier done) {
        // Runs up to 200 rounds, each sleeping 50 ms of real time for other threads and moving the
        // looper clock 400 ms, so about 10 s of real time and 80 s of looper time pass before it
        // fails.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        fail("did not settle");
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void selectTab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        idle();
    }

    /** Lays a list out at a phone's size, so that its first rows are bound. */
    static RecyclerView laidOut(RecyclerView list) {
        // The list is given exactly 1080 by 1920 pixels, whatever size its content would measure
        // to.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
