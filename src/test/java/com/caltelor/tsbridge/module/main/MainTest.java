/*
 * Drives the app's update check, the APK download service, the network-type receiver and the API
 * test screen under Robolectric, against the test server the base class holds. Each update test
 * sets the upgrade the server offers through server.setUpgrade and starts MainAct. It then checks
 * the resulting dialog, the queued service and activity starts, the notifications, the toasts and
 * the tagged log lines. Views are found by their visible text through a recursive search, and
 * asynchronous work is awaited by polling conditions with waitUntil rather than by fixed sleeps.
 */
package com.caltelor.tsbridge.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.main.activity.ApiTestAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.service.DownloadApkService;
import com.caltelor.tsbridge.module.service.NetTypeReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** App update (MainAct.getUpdate, DownloadApkService, NetTypeReceiver) and the API test screen. */
public class MainTest extends AppTestSupport {

    @After
    public void noUpgrade() {
        // Runs after every test, so each test sees only the upgrade it sets itself and none left
        // over from an earlier one.
        server.setUpgrade(null, 0, null);
    }

    private static Intent nextService() {
        // Pops the next service start the shadow application recorded. Each call consumes one
        // intent, so a bare call also serves to discard a queued start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private static View withText(View v, String text) {
        // Depth-first search for the first visible TextView whose whole text equals text; Buttons
        // match too, since Button extends TextView. Only the view's own visibility is checked, not
        // its parents', and null is returned when nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Dialog updateDialog() throws Exception {
        // The update check may finish only after setup returns, so this polls until the newest
        // recorded dialog is showing and then hands it back.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOptionalUpdateIsDownloadedWithItsProgressAndOpenedForInstalling() throws Exception {
        loginAs("1");
        // Type 1 is the optional case: the dialog below offers a decline button. The second test
        // uses type 2 for a forced update.
        server.setUpgrade("9.1.0", 1, "修复了一些问题");
        Robolectric.buildActivity(MainAct.class).setup();
        Dialog dialog = updateDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(withText(root, "发现新版本V9.1.0") != null);
        assertTrue(withText(root, "修复了一些问题") != null);
        assertTrue(withText(root, "暂不升级") != null);
        // Accepting shows a toast and starts DownloadApkService; idling the main looper first runs
        // the work the click posted.
        withText(root, "立即升级").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在下载，请稍候...", lastToast());
        Intent start = nextService();
        assertEquals(DownloadApkService.class.getName(), start.getComponent().getClassName());
        String url = start.getStringExtra("url");
        // The URL is built from the offered version, here files/tsbridge-9.1.0.apk under the
        // server's base URL.
        assertEquals(server.baseUrl() + "files/tsbridge-9.1.0.apk", url);

        // started as the system starts it; the looper is left to the waits below
        Robolectric.buildService(DownloadApkService.class, start).create().get().onStartCommand(start, 0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification, the download progress, is posted as soon as onStartCommand runs. Its
        // removal is what the wait below treats as the end of the download.
        assertEquals(1, shadowOf(nm).size());
        final NotificationManager progress = nm;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(progress).size() == 0;
            }
        });
        Intent install = nextInstall();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer must equal the served bytes exactly. They are fetched a
        // second time here with a plain OkHttp call to compare.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        byte[] served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes();
        assertTrue(java.util.Arrays.equals(served, apk));

        // Copying start keeps its component and other extras; only url changes, to a file the
        // server does not serve.
        Intent missing = new Intent(start).putExtra("url", server.baseUrl() + "files/tsbridge-0.apk");
        Robolectric.buildService(DownloadApkService.class, missing).create().startCommand(0, 1);
        waitForToast("下载失败，请稍后重试");
        // After the failure toast, no notification may remain and no installer may have been
        // opened.
        assertEquals(0, shadowOf(nm).size());
        assertNull(nextInstall());
    }

    /** The next installer opened, past the screens the main screen opened. */
    private static Intent nextInstall() {
        Intent next;
        // Drains queued activity starts until one has ACTION_VIEW, so earlier screens in the queue
        // are skipped. It returns null once the queue is empty, which is what the failure case
        // asserts.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !Intent.ACTION_VIEW.equals(next.getAction()));
        return next;
    }

    @Test
    public void aForcedUpdateCannotBeDeclinedAndWifiDownloadsAnOptionalOneAtOnce() throws Exception {
        loginAs("1");
        // Type 2 makes the update forced: a different prompt, no decline button, and back press
        // leaves the dialog showing.
        server.setUpgrade("9.2", 2, null);
        Robolectric.buildActivity(MainAct.class).setup();
        Dialog dialog = updateDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(withText(root, "您有新的版本，请下载更新后再使用") != null);
        assertNull(withText(root, "暂不升级"));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // no newer version: nothing
        server.setUpgrade("1.0", 1, null);
        // Clears recorded dialogs and logs so the checks below see only what the second MainAct
        // does. With no newer version there is no dialog, so that case is detected through its log
        // line instead.
        ShadowDialog.reset();
        ShadowLog.clear();
        Robolectric.buildActivity(MainAct.class).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged("已是最新版本");
            }
        });
        assertNull(ShadowDialog.getLatestDialog());

        // on Wi-Fi an optional update downloads without asking
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so the last step can restore it; the receiver's
        // current type is static and would otherwise carry over.
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Swaps in a connected Wi-Fi network and sends the connectivity broadcast, so that
        // NetTypeReceiver updates the type it reports.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetTypeReceiver.NET_TYPE_WIFI, NetTypeReceiver.getCurrentNetType());
        server.setUpgrade("9.3", 1, null);
        // Pops one queued service start, if there is one, before the new MainAct runs.
        nextService();
        Robolectric.buildActivity(MainAct.class).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
            }
        });
        assertEquals(server.baseUrl() + "files/tsbridge-9.3.apk", nextService().getStringExtra("url"));
        // On Wi-Fi the optional 9.3 update starts the download directly, and no dialog is
        // recorded.
        assertNull(ShadowDialog.getLatestDialog());

        // With no active network, the receiver reports NET_TYPE_NONE and no net status; the
        // original info is then put back and broadcast.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetTypeReceiver.NET_TYPE_NONE, NetTypeReceiver.getCurrentNetType());
        assertFalse(NetTypeReceiver.getHasNetStatus());
        shadowOf(cm).setActiveNetworkInfo(before);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void apiTestButtonsSendTheirRequestAndLogTheReply() throws Exception {
        ApiTestAct act = Robolectric.buildActivity(ApiTestAct.class).setup().get();
        // Cleared after setup, so logged matches only replies to the button clicks.
        ShadowLog.clear();
        click(act, R.id.btn_test_sendmsg);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged("code=200");
            }
        });
        // The send-message button makes the server hold a code for 13800000002.
        assertTrue(server.phoneCode("13800000002") != null);
        // Logging in is expected to get an error reply whose logged text contains the awaited
        // message.
        click(act, R.id.btn_test_login);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged("该手机号未注册");
            }
        });
    }

    private static boolean logged(String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tsbridge")) {
            // Only tsbridge-tagged messages that begin with a brace count, which limits matches to
            // lines shaped like a JSON object.
            if (item.msg.startsWith("{") && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
