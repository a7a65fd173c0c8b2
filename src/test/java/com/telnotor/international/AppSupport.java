package com.telnotor.international;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against one backend stand-in on 127.0.0.1, started before the app's Urls load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSupport {

    static BackendStandIn backend;
    static int port;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = new BackendStandIn("stubs/backend/data.json");
            port = backend.start(0);
            System.setProperty("base.url", "http://127.0.0.1:" + port + "/");
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** HomeActivity, launched as the app launches it: through SplashActivity. */
    static HomeActivity home() {
        start(SplashActivity.class, null);
        return next(HomeActivity.class);
    }

    /** The activity that the app started last, checked to be of that class, and started. */
    static <T extends Activity> T next(Class<T> activityClass) {
        Intent intent = nextIntent();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return start(activityClass, intent);
    }

    static Intent nextIntent() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity was started");
        }
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One poll period of HomeActivity. */
    static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the stand-in's replies, which land on the main looper, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
