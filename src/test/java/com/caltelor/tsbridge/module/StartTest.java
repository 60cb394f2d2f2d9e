/*
 * Drives the launch screen under Robolectric and checks where it leads. launch() grants the
 * permissions, builds the splash activity, advances the main looper past its delay and returns the
 * class name of the screen it started. Each test first stores the flag or login that picks the
 * destination. The last two tests check the foreground flag and the permission helper on plain
 * activities.
 */
package com.caltelor.tsbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.main.fragment.SHomeFrag;
import com.caltelor.tsbridge.module.main.fragment.SMyFrag;
import com.caltelor.tsbridge.module.splash.SplashAct;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.adapter.BaseVPAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the launcher opens the guide, the login or the main screen. */
public class StartTest extends AppTestSupport {

    /**
     * Returns the class name of the screen the splash started; the permissions granted here cover
     * everything the launcher asks for.
     */
    private String launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_TASKS,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        assertTrue(App.getInstance() != null);
        // Nothing may have started after 1.9 s, and the splash must be finishing 0.2 s later, so
        // its hand-off falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, nextActivity(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return nextActivity(splash);
    }

    @Test
    public void firstRunOpensTheGuide() {
        // With nothing stored, a first run goes to the guide.
        assertEquals("com.caltelor.tsbridge.module.splash.GuideAct", launch());
    }

    @Test
    public void nobodyLoggedInOpensLogin() {
        // Once the guide is marked as seen, a launch with nobody logged in goes to login.
        SP.get().putBoolean("guide_app", false);
        assertEquals("com.caltelor.tsbridge.module.login.LoginAct", launch());
    }

    @Test
    public void aLoggedInStudentGetsMainWithTheStudentTabs() throws Exception {
        loginAs("2");
        SP.get().putBoolean("guide_app", false);
        assertEquals(MainAct.class.getName(), launch());
        // A second MainAct is built here because the one the splash asked for exists only as a
        // recorded intent.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        BaseVPAdapter adapter = (BaseVPAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter();
        // A login of type "2" gives two pages, home first and then my.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof SHomeFrag);
        assertTrue(adapter.getItem(1) instanceof SMyFrag);
        // a student with no parents' password is sent to set one
        skipParentsPwd(main);
    }

    @Test
    public void theAppIsInFrontWhileTwoScreensAreStarted() {
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(App.isAppForground());
    }

    @Test
    public void aScreenAsksForAPermissionNotYetGranted() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // CAMERA is not granted in this test, so the helper returns APPLY and the activity's last
        // request is for exactly that permission.
        assertEquals(PermissionUtil.APPLY, PermissionUtil.checkPermissionAndApply(screen, Manifest.permission.CAMERA, 7));
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
