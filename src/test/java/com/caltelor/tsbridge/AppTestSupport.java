/*
 * Base class for Robolectric tests that act as a user of the app against a local ApiServer.
 * startServer starts the server once per JVM and points the app at it, then refreshes the stored
 * user before each test. The helpers drive screens (type, click, waitUntil, nextActivity) and
 * build accounts: register calls the app's own API, and loginAs registers and then logs in through
 * LoginAct. visibleText turns a view tree into text for assertions.
 */
package com.caltelor.tsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.LoginAct;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

/** Starts the server stand-in once, and gives the tests the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static final String PASSWORD = "abc123";
    protected static ApiServer server;
    private static int mobiles;

    @Before
    public void startServer() {
        // The server is static, so it starts only once and is shared by every test in the JVM.
        if (server == null) {
            server = ApiServer.start(0);
            // Port 0 lets the server take a free port; the base URL is published as a system
            // property before any request is made.
            System.setProperty("tsbridge.api", server.baseUrl());
        }
        // Runs before each test, so every test starts from UserManager's refreshed state.
        UserManager.refresh();
    }

    /** Idles the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Fails after 30 seconds. Each pass runs the main looper's queued work, checks the
        // condition, then sleeps 10 ms so OkHttp's threads can post their replies.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** A context of another app installed on the phone. */
    protected static Context otherApp() throws Exception {
        // The package is registered in Robolectric's package manager first, so
        // createPackageContext can find it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return RuntimeEnvironment.getApplication().createPackageContext(info.packageName, 0);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The looper is idled so that work posted by the click has run before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The next screen the activity opened, or null. */
    protected static String nextActivity(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started screen is reported
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A student's main screen sends a student with no parents' password to set one: waits for that. */
    protected static void skipParentsPwd(final Activity main) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "com.caltelor.tsbridge.module.my.student.ParentsPwdAct".equals(nextActivity(main));
            }
        });
    }

    protected static String newMobile() {
        // Unique within a run: "139" followed by the counter padded to eight digits, for example
        // 13900000001 for the first call.
        return String.format("139%08d", ++mobiles);
    }

    /** Makes an account over the app's own API: type "1" teacher, "2" student. */
    protected static void register(String type, String mobile) throws Exception {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", mobile);
        // The code request always uses type "1", whatever type the account is registered with.
        param.put("type", "1");
        api.sendMsg(param).execute();
        param = Http.getBasicParam();
        param.put("mobile", mobile);
        // The code is read back from the server, so no message has to be received.
        param.put("phonecode", server.phoneCode(mobile));
        param.put("password", PASSWORD);
        param.put("type", type);
        if ("1".equals(type)) {
            // Teacher accounts need an invite code, so a code built from the mobile is added to
            // the server and then used.
            server.addInviteCode("T" + mobile);
            param.put("invitecode", "T" + mobile);
        }
        ResponseBase rb = api.regist(param).execute().body();
        // A missing body or any code other than 200 fails the test with the server's message.
        if (rb == null || rb.code != 200) {
            throw new AssertionError("register failed: " + (rb == null ? null : rb.msg));
        }
    }

    /** Registers a new user of the type and logs in through LoginAct; returns the mobile. */
    protected static String loginAs(String type) throws Exception {
        final String mobile = newMobile();
        register(type, mobile);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.tv_login);
        // Login counts as done once UserManager holds the new user's mobile.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mobile.equals(UserManager.getUser().mobile);
            }
        });
        // Each call removes one started intent, so this loop empties the queue and the next screen
        // a test reads is one it opened itself.
        while (nextActivity(login) != null) {
            // the screens login opened are left to the test
        }
        return mobile;
    }

    /** The visible text of a screen, one view a line. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped together with all its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out and the rest are trimmed, so each line holds one view's
            // text.
            if (text != null && text.toString().trim().length() > 0) {
                sb.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
