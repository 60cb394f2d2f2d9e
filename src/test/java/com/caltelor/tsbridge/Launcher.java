package com.caltelor.tsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import com.caltelor.tsbridge.module.splash.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the server stand-in, launches the launcher activity, follows the activities it
 * opens and prints each screen's visible text. Run with: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("tsbridge.api", server.baseUrl());
        // the user grants what the launcher asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_TASKS,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permissions are granted before setup(), so the launcher finds them already granted
        // when it starts.
        Activity activity = Robolectric.buildActivity(SplashAct.class).setup().get();
        // Each pass shows one screen. The walk ends at the first screen that starts no other, and
        // a chain of screens that never ends would never stop it.
        while (activity != null) {
            // Three seconds of main-looper time lets delayed posts, such as the splash's own
            // timer, run before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("==== " + activity.getClass().getSimpleName());
            System.out.print(AppTestSupport.visibleText(activity.getWindow().getDecorView()));
            // Only the first started screen is followed. Any others stay queued on the shadow.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next screen is built with the very intent that was started, so its extras reach
            // it.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        server.stop();
    }
}
