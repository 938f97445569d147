/*
 * Reads the launcher intent from the package manager and checks that it names Splash. It then runs
 * that activity and advances the main looper three seconds, after which Splash must have started
 * StartActivity and be finishing.
 */
package com.gardevo.pianolearn.realpianosimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app from its launcher, as the device would; the README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherPlaysTheKeysThenOpensStartActivityAndFinishes() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is resolved by name from the launcher entry rather than named
        // directly, so the manifest itself is under test.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Splash.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // idleFor runs every task posted to the main looper within three seconds of virtual time,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
