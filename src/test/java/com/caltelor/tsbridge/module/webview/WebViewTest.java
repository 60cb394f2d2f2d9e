/*
 * Tests two in-app browser activities under Robolectric against the test API server. Both add the
 * user's type, uid and token to the page URL. Links of the form openwith?type=… are caught by the
 * WebViewClient and turned into activity or service starts, and the tests read those back from the
 * application's queue of started intents. The tap helper feeds a URL straight to
 * shouldOverrideUrlLoading and then drains the main looper, and next pops the intent it started.
 * Every started activity has to be popped, or a later check would read an older intent. The second
 * test covers the warning shown before video on mobile data, back navigation and the close button.
 */
package com.caltelor.tsbridge.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TTeacherListAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.service.DownloadFileService;
import com.caltelor.tsbridge.utils.SP;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** Web pages: BridgeWebView and BridgeWebViewNew (the project's SystemWebView on the Cordova stand-in). */
public class WebViewTest extends AppTestSupport {

    /**
     * PAGE is an ordinary page with no query of its own. APP is the prefix of an app-action link,
     * and the action name follows type=.
     */
    private static final String PAGE = "http://www.campus-link.example/q/7";
    private static final String APP = "http://bridge-app.example/openwith?type=";

    /**
     * Form-encodes a query value as UTF-8, so Chinese text and nested URLs with their own ? and &
     * come back whole as one value.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * The exact suffix the pages are expected to add. It reads the current login, so it must be
     * called after loginAs, and the order type, uid, token must match because URLs are compared as
     * whole strings.
     */
    private static String userQuery() {
        return "?type=" + UserManager.getCurrentType() + "&uid=" + UserManager.getCurrentUid()
                + "&token=" + SP.get().getString("token");
    }

    /** The page asks the app to open a link, as the web engine does for a tapped link. */
    private static boolean tap(WebView web, String url) {
        // true means the app took the link; false means the WebView loads the URL itself.
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Runs any work the handler posted, so a started activity or service is recorded before
        // next() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /**
     * Takes and removes the oldest started activity intent, or null when there is none; the tests
     * use null to prove that nothing started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newPageLoadsForTheUserAndRunsTheActionsOfItsLinks() throws Exception {
        loginAs("2");
        // as UrlClickReceiver opens it from a chat link
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BridgeWebViewNew.class).putExtra("url", PAGE);
        ActivityController<BridgeWebViewNew> c = Robolectric.buildActivity(BridgeWebViewNew.class, open).setup();
        BridgeWebViewNew page = c.get();
        WebView web = (WebView) page.findViewById(R.id.tutorialView);
        // PAGE has no ?, so the expected first load is PAGE followed directly by ?type=….
        assertEquals(PAGE + userQuery(), shadowOf(web).getLastLoadedUrl());
        // Gson writes the server's token map as "token":uid with the uid unquoted. For token ab12
        // and uid 3 this looks for "ab12":3, which proves the page's token is the server's current
        // session for this user.
        assertTrue(server.stateJson().contains("\"" + SP.get().getString("token") + "\":" + UserManager.getCurrentUid()));
        assertEquals("关闭", ((TextView) page.findViewById(R.id.tv_right)).getText().toString());

        // a video page hides the title bar, the next page shows it again and gives its title
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // A URL whose path has /course/play/ is the case that is expected to hide the title bar.
        web.loadUrl("http://www.campus-link.example/course/play/3");
        shadowOf(Looper.getMainLooper()).idle();
        View titleBar = page.findViewById(R.id.rl_title);
        assertEquals(View.GONE, titleBar.getVisibility());
        web.loadUrl("http://www.campus-link.example/q/8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // uid=5 must reach ChatActivity as userId "user5", and every encoded value must arrive
        // decoded.
        assertTrue(tap(web, APP + "ask_teacher&uid=5&name=" + enc("王老师") + "&picurl=" + enc("http://x.example/a.png")
                + "&qname=" + enc("二次函数") + "&qurl=" + enc(PAGE)));
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user5", chat.getStringExtra("userId"));
        assertEquals("王老师", chat.getStringExtra(ChatActivity.CHAT_USER_NAME));
        assertEquals("http://x.example/a.png", chat.getStringExtra(ChatActivity.CHAT_USER_PIC));
        assertEquals("二次函数", chat.getStringExtra(ChatActivity.CHAT_USER_NAME_Q));
        assertEquals(PAGE, chat.getStringExtra(ChatActivity.CHAT_USER_URL_Q));

        // ask_teacher_list passes subjectid, qname and qurl through unchanged as string extras.
        assertTrue(tap(web, APP + "ask_teacher_list&subjectid=1004&qname=" + enc("二次函数") + "&qurl=" + enc(PAGE)));
        Intent teachers = next();
        assertEquals(TTeacherListAct.class.getName(), teachers.getComponent().getClassName());
        assertEquals("1004", teachers.getStringExtra("subjectid"));
        assertEquals("二次函数", teachers.getStringExtra("qname"));
        assertEquals(PAGE, teachers.getStringExtra("qurl"));

        // a link whose qurl is not encoded and has its own query keeps it whole
        assertTrue(tap(web, APP + "ask_teacher_list&subjectid=1004&qurl=" + PAGE + "?from=app"));
        // The value after qurl= holds a ? but no further &, so the whole rest, PAGE?from=app, is
        // expected as the extra.
        assertEquals(PAGE + "?from=app", next().getStringExtra("qurl"));

        // another app's broadcasts reach none of the page's receivers
        Context other = otherApp();
        other.sendBroadcast(new Intent("com.caltelor.tsbridge.filter4").putExtra("url", "http://other.example/a.apk"));
        other.sendBroadcast(new Intent("com.caltelor.tsbridge.filter3"));
        shadowOf(Looper.getMainLooper()).idle();
        // A null service and a null activity, together with the page still running, cover both
        // broadcasts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(next());
        assertFalse(page.isFinishing());

        // An unknown action is still taken (true) but starts nothing. A plain http link on the
        // next line returns false, so the WebView loads it.
        assertTrue(tap(web, APP + "unknown&x=1"));
        assertNull(next());
        assertFalse(tap(web, "http://www.campus-link.example/q/9"));

        // download: the file is fetched from the server while the page shows 下载中...
        String file = uploadedPhoto();
        assertTrue(tap(web, APP + "download&url=" + enc(file)));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), service.getComponent().getClassName());
        assertEquals(file, service.getStringExtra("url"));
        // started as the system starts it; the looper is left to the waits below
        Robolectric.buildService(DownloadFileService.class, service).create().get().onStartCommand(service, 0, 1);
        // Read straight after the start call, so the dialog is checked while the download is still
        // pending.
        final Dialog loading = page.materialDialog;
        assertTrue(loading.isShowing());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The text after the 下载完成，已保存到 prefix is the saved file's path, which is read back
                // two lines below.
                return lastToast() != null && lastToast().startsWith("下载完成，已保存到");
            }
        });
        assertFalse(loading.isShowing());
        byte[] saved = Files.readAllBytes(new File(lastToast().substring("下载完成，已保存到".length())).toPath());
        // The server decodes the Base64 upload back to PHOTO's bytes, so the saved file must be
        // the same 13 bytes long.
        assertEquals(PHOTO.length, saved.length);

        // files/none.pdf is not among the server's files, so the server answers 404 and the
        // service is expected to toast its failure text.
        Intent missing = new Intent(page, DownloadFileService.class).putExtra("url", server.baseUrl() + "files/none.pdf");
        Robolectric.buildService(DownloadFileService.class, missing).create().startCommand(0, 1);
        waitForToast("下载失败，请稍后重试");

        // teacher_create_class opens TClassAddOrEditAct and also finishes the page.
        assertTrue(tap(web, APP + "teacher_create_class"));
        assertEquals(TClassAddOrEditAct.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // Drives the activity through the rest of its lifecycle so its receivers and views are
        // torn down.
        c.pause().stop().destroy();
    }

    /**
     * 13 bytes; the size check after the download compares against this length.
     */
    private static final byte[] PHOTO = "a small photo".getBytes();

    /** A file on the server: a photo the user uploads through the app's API. */
    private static String uploadedPhoto() throws Exception {
        HashMap<String, Object> param = Http.getBasicParam();
        // Sent as Base64 with extname jpg. This is the same form the app uses to upload a photo.
        param.put("content", Base64.getEncoder().encodeToString(PHOTO));
        param.put("extname", "jpg");
        Http.getInstance().create(UserApi.class).uploadphoto(param).execute();
        // The uid is serialized as a number; getAsString turns it into text such as "3", which is
        // compared with the app's current uid.
        for (JsonElement u : JsonParser.parseString(server.stateJson()).getAsJsonObject().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(UserManager.getCurrentUid())) {
                return u.getAsJsonObject().get("picurl").getAsString();
            }
        }
        // null when no user in the state has the current uid.
        return null;
    }

    @Test
    public void newPageClosesAndWarnsBeforeAVideoOnMobileData() throws Exception {
        loginAs("1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BridgeWebViewNew.class).putExtra("url", PAGE);
        ActivityController<BridgeWebViewNew> c = Robolectric.buildActivity(BridgeWebViewNew.class, open).setup();
        BridgeWebViewNew page = c.get();
        WebView web = (WebView) page.findViewById(R.id.tutorialView);
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Reports an active LTE mobile connection, which is the condition that makes the page warn
        // before loading video.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        String video = "http://www.campus-link.example/c/play/1";
        // true here means the load is held back until the user answers the warning.
        assertTrue(tap(web, video));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(warning.getWindow().getDecorView()).startsWith("您正在使用3G/4G网络，观看视频将消耗大量流量\n"));
        // After 继续观看 is clicked and the looper drained, the held URL is loaded and the title bar
        // is hidden.
        withText(warning.getWindow().getDecorView(), "继续观看").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(video, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.rl_title).getVisibility());

        // allowed in the settings: no warning
        SetAct set = Robolectric.buildActivity(SetAct.class).setup().get();
        // One click on this switch is expected to allow video on mobile data.
        set.findViewById(R.id.sb_netconfig).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // false means the WebView loads the video itself, with no dialog.
        assertFalse(tap(web, video));

        // back goes back in the page while it has history; 关闭 closes the page
        shadowOf(web).setCanGoBack(true);
        click(page, R.id.iv_back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(page, R.id.tv_right);
        assertTrue(page.isFinishing());
        c.pause().stop().destroy();
    }

    /**
     * Depth-first search for the first TextView (buttons included) whose text equals the given
     * text exactly. It returns null when none matches, so a missing button fails with a
     * NullPointerException at the click.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void oldPageShowsTitleAndRunsTheAppLinks() throws Exception {
        loginAs("1");
        // A plain host activity is needed because BridgeWebView.intent starts the page from a
        // caller; the intent it started is taken from the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView.intent(host, "注册协议", PAGE);
        BridgeWebView page = Robolectric.buildActivity(BridgeWebView.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(PAGE + userQuery(), shadowOf(web).getLastLoadedUrl());
        assertEquals("注册协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // a page from a file may read no other file nor reach another origin
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());

        String app = "http://launcher.example/openwith?url=tsbridge://app&type=";
        assertTrue(tap(web, app + "ask_teacher&uid=5&name=" + enc("王老师") + "&pic=" + enc("http://x.example/a.png")));
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user5", chat.getStringExtra("userId"));
        assertEquals("王老师", chat.getStringExtra(ChatActivity.CHAT_USER_NAME));
        assertEquals("http://x.example/a.png", chat.getStringExtra(ChatActivity.CHAT_USER_PIC));
        // A raw pic URL with its own ?w=80 must reach ChatActivity whole.
        assertTrue(tap(web, app + "ask_teacher&uid=5&name=x&pic=http://x.example/a.png?w=80"));
        assertEquals("http://x.example/a.png?w=80", next().getStringExtra(ChatActivity.CHAT_USER_PIC));
        assertTrue(tap(web, app + "ask_teacher_list&subjectid=1004"));
        assertEquals("1004", next().getStringExtra("subjectid"));
        assertFalse(tap(web, PAGE));
        assertTrue(tap(web, app + "teacher_create_class"));
        assertEquals(TClassAddOrEditAct.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
