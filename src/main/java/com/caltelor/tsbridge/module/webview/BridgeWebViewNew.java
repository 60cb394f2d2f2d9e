/*
 * Hosts a Cordova web page under a native title bar. The page URL is built from the launching
 * intent's "url" extra or its data URI, plus the current user's type, uid and token. onCreate
 * registers with EventBus and with seven broadcast receivers guarded by a permission, connects the
 * Cordova engine to the layout's SystemWebView, loads the URL and exposes a JavaScript object that
 * opens native order and activation screens. The receivers let broadcasts open chat, the teacher
 * list, class creation or downloads, and hide, show or retitle the title bar, while download start
 * and end events show and dismiss a progress dialog. onDestroy undoes the EventBus and receiver
 * registrations made in onCreate.
 */
package com.caltelor.tsbridge.module.webview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TTeacherListAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.service.DontRecommendEvent;
import com.caltelor.tsbridge.module.service.DownloadFileService;
import com.caltelor.tsbridge.module.service.EndDownLoadEvent;
import com.caltelor.tsbridge.module.service.StartDownLoadEvent;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.utils.log.L;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BridgeWebViewNew extends CordovaActivity implements View.OnClickListener {
    /** Held only by apps signed like this one, so other apps' broadcasts don't reach the receivers. */
    public static final String RECEIVER_PERMISSION = "com.caltelor.tsbridge.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    /**
     * Cordova wrapper around systemWebView, kept so that onDestroy can destroy its engine and
     * plugins.
     */
    CordovaWebView cordovaWebView;
    SystemWebView systemWebView;
    ImageView ivBack;
    TextView tvTitle, tvRight;
    RelativeLayout rl_title;

    /**
     * Created lazily by loadingShow and then reused.
     */
    MaterialDialog materialDialog;
    WebChromeClient chromeClient;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so that download events reach this activity from the start. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        String url = getIntent().getStringExtra("url");
        // A launch with no "url" extra, such as one opened through a link URI, falls back to the
        // intent data.
        if (TextUtils.isEmpty(url)) {
            url = getUrlFromChat();
        }
        url = url + "?type=" + UserManager.getCurrentType() + "&uid=" + UserManager.getCurrentUid() + "&token=" + SP.get().getString("token");
        // Logs the URL up to the appended "&token=", which keeps the token out of the log.
        L.i("url" + url.substring(0, url.lastIndexOf("&token=")));
        final String title = getIntent().getStringExtra("title");

        setContentView(R.layout.activity_web_new);

        // The title receivers use rl_title and tvTitle, which are assigned a few lines later. A
        // broadcast can only be delivered on the main thread after onCreate returns, so those
        // fields are set by then.
        initReceverService();
        initTitleRight(title);
        syncCookie(url);
        systemWebView = (SystemWebView) findViewById(R.id.tutorialView);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvTitle.setText(title);
        tvRight.setText("关闭");
        tvRight.setOnClickListener(this);

        // Reads the app's Cordova configuration so that the engine receives its plugin list and
        // preferences.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);

        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));
        // The engine is initialised with its plugins before the page is loaded, so plugin calls
        // from the first page can find them.
        cordovaWebView.init(new CordovaInterfaceImpl(this), parser.getPluginEntries(), parser.getPreferences());
        systemWebView.loadUrl(url);
        systemWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsInterface's annotated methods through window.SendToJs, for example
        // SendToJs.fromJsToActivate().
        systemWebView.addJavascriptInterface(new JsInterface(this), "SendToJs");
        String ua = systemWebView.getSettings().getUserAgentString();
        // Appends a marker to the stock user agent instead of replacing it, so the browser details
        // stay in the string.
        systemWebView.getSettings().setUserAgentString(ua + " SSQapp");
        String setua = systemWebView.getSettings().getUserAgentString();
        L.e("aaaa", ua);
        L.e("bbbb", setua);
    }

    private String getUrlFromChat() {
        Uri uri = this.getIntent().getData();
        String openUrl = null;
        if (uri != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(uri.getScheme()).append("://").append(uri.getHost()).append(uri.getPath());
            openUrl = builder.toString();
        }
        return openUrl;
    }

    /**
     * Opens a chat with the user named in the broadcast, after percent-decoding name, picurl,
     * qname and qurl. The uid gets the "user" prefix, as in BridgeWebView.
     */
    private BroadcastReceiver askTeacherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each receiver checks the action again even though its filter holds only that action,
            // so an intent with any other action is ignored.
            if (intent != null && LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter1")) {
                String uid = intent.getStringExtra("uid");
                String name = intent.getStringExtra("name");
                String picurl = intent.getStringExtra("picurl");
                String qname = intent.getStringExtra("qname");
                String qurl = intent.getStringExtra("qurl");
                L.e("pic " + picurl);
                ChatActivity.intent(BridgeWebViewNew.this, decoding(name), decoding(picurl), "user" + uid, decoding(qname), decoding(qurl));
            }
        }
    };

    private BroadcastReceiver teacherListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter2")) {
                String subjectid = intent.getStringExtra("subjectid");
                String qname = intent.getStringExtra("qname");
                String qurl = intent.getStringExtra("qurl");
                // The subject id is passed undecoded, while qname and qurl are percent-decoded.
                TTeacherListAct.intent(BridgeWebViewNew.this, subjectid, decoding(qname), decoding(qurl));
                //跳转老师列表
            }
        }
    };

    private BroadcastReceiver createClassReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter3")) {
                // Opens the class editor and then closes this screen.
                TClassAddOrEditAct.intent(BridgeWebViewNew.this);
                //跳转创建班级
                finish();
            }
        }
    };
    /**
     * android 中下载
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter4")) {
                // Hands the decoded URL to DownloadFileService, so the download runs in a service
                // and not on this screen.
                String url = intent.getStringExtra("url");
                Log.e("url", url);
                Intent serviceIntent = new Intent(BridgeWebViewNew.this, DownloadFileService.class);
                serviceIntent.putExtra("url", decoding(url));
                startService(serviceIntent);
            }
        }
    };

    /**
     * 打开或者关闭标题栏
     */
    private BroadcastReceiver hideTitleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter5")) {
                // Hides the whole title bar. showTitleReceiver, the back button and the back key
                // show it again.
                rl_title.setVisibility(View.GONE);
            }
        }
    };

    private BroadcastReceiver showTitleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter6")) {
                rl_title.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 标题广播
     */
    private BroadcastReceiver titleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LText.equal(intent.getAction(), "com.caltelor.tsbridge.filter77")) {
                Bundle extras = intent.getExtras();
                // The new title is read from the "h5title" extra.
                String h5title = extras.getString("h5title");
                System.out.print("收到的广播----->" + h5title);
                tvTitle.setText(h5title);
            }
        }
    };


    /**
     * Each receiver gets its own filter holding one action, and only senders that hold
     * RECEIVER_PERMISSION reach it. Every registration here has a matching unregisterReceiver call
     * in onDestroy.
     */
    private void initReceverService() {
        IntentFilter intentFilter01 = new IntentFilter();
        intentFilter01.addAction("com.caltelor.tsbridge.filter1");
        registerReceiver(askTeacherReceiver, intentFilter01, RECEIVER_PERMISSION, null);

        IntentFilter intentFilter02 = new IntentFilter();
        intentFilter02.addAction("com.caltelor.tsbridge.filter2");
        registerReceiver(teacherListReceiver, intentFilter02, RECEIVER_PERMISSION, null);

        IntentFilter intentFilter03 = new IntentFilter();
        intentFilter03.addAction("com.caltelor.tsbridge.filter3");
        registerReceiver(createClassReceiver, intentFilter03, RECEIVER_PERMISSION, null);

        IntentFilter intentFilter04 = new IntentFilter();
        intentFilter04.addAction("com.caltelor.tsbridge.filter4");
        registerReceiver(downloadReceiver, intentFilter04, RECEIVER_PERMISSION, null);

        IntentFilter intentFilter05 = new IntentFilter();
        intentFilter05.addAction("com.caltelor.tsbridge.filter5");
        registerReceiver(hideTitleReceiver, intentFilter05, RECEIVER_PERMISSION, null);

        IntentFilter intentFilter06 = new IntentFilter();
        intentFilter06.addAction("com.caltelor.tsbridge.filter6");
        registerReceiver(showTitleReceiver, intentFilter06, RECEIVER_PERMISSION, null);

        IntentFilter intentFilter77 = new IntentFilter();
        intentFilter77.addAction("com.caltelor.tsbridge.filter77");
        registerReceiver(titleReceiver, intentFilter77, RECEIVER_PERMISSION, null);
    }

    /**
     * 解码
     *
     * @param data
     */
    private String decoding(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Shows an indeterminate progress dialog, using the default loading text when message is
     * empty. The first call builds the dialog, and later calls reuse it and change its text only
     * while it is hidden, so a dialog already on screen keeps its old message. autoDismiss(false)
     * keeps it up until code dismisses it.
     */
    protected void loadingShow(String message) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(this)
                    .content(TextUtils.isEmpty(message) ? "加载中" : message)
                    .progress(true, 0)
                    .autoDismiss(false)
                    .show();
        } else if (materialDialog != null && !materialDialog.isShowing()) {
            materialDialog.setContent(TextUtils.isEmpty(message) ? "加载中" : message);
            materialDialog.show();
        }
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void fromJsToOpenVip() {
            MyOrderAct.intent(BridgeWebViewNew.this, "openvip");
        }

        @JavascriptInterface
        public void fromJsToActivate() {
            ActivateCodeAct.intent(BridgeWebViewNew.this);
        }

    }

    /**
     * MAIN thread mode lets the handler touch the dialog no matter which thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartDownLoadEvent event) {
        loadingShow("下载中...");
    }

    /**
     * Dismisses only when a dialog has been created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndDownLoadEvent event) {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new DontRecommendEvent());

        EventBus.getDefault().unregister(this);

        // Destroys the Cordova engine and its plugins together with the activity.
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
        // Releases the receivers registered in initReceverService. unregisterReceiver throws for a
        // receiver that was never registered.
        if (askTeacherReceiver != null) {
            unregisterReceiver(askTeacherReceiver);
        }
        if (teacherListReceiver != null) {
            unregisterReceiver(teacherListReceiver);
        }
        if (createClassReceiver != null) {
            unregisterReceiver(createClassReceiver);
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (hideTitleReceiver != null) {
            unregisterReceiver(hideTitleReceiver);
        }
        if (showTitleReceiver != null) {
            unregisterReceiver(showTitleReceiver);
        }
        if (titleReceiver != null) {
            unregisterReceiver(titleReceiver);
        }
    }

    /**
     * Must run before setContentView, because requestWindowFeature throws once content has been
     * set.
     */
    public void setFullscreen() {
        //全屏展示WebView
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Copies cookies stored for the portal origin onto the page URL before it loads, and skips
     * this when the URL is malformed. createInstance must come before the later getInstance call.
     */
    protected void syncCookie(String url) {
        URL cookUrl = null;
        try {
            cookUrl = new URL(url);
        } catch (MalformedURLException e) {

        }
        if (cookUrl != null) {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(this);
            syncManager.sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            L.i("cookie : " + cookieManager.getCookie("https://www.campus-portal.example"));
            String cookie = cookieManager.getCookie("https://www.campus-portal.example");
            if (cookie != null) {
                cookieManager.setCookie(url, cookie);
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    private void initTitleRight(String title) {
    }

    /**
     * Splits a tsbridge URL's query into pairs, keeping "=" inside values. Returns null when the
     * marker or the "?" is missing, and an empty map when the query is empty.
     */
    public Map<String, String> getTSBridgeUrl(String url) {
        Map<String, String> map = new HashMap();
        if (!url.contains("tsbridge://")) {
            return null;
        }
        String[] content = url.replace("&amp;", "&").split("\\?", 2);
        if (content != null && content.length > 1) {
            String[] kvs = content[1].split("&");
            for (String kv : kvs) {
                String[] pair = kv.split("=", 2);
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
            return map;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows the title bar again in both branches, because a page may have hidden it
            // through hideTitleReceiver.
            case R.id.iv_back:
                if (systemWebView.canGoBack()) {
                    systemWebView.goBack();
                    rl_title.setVisibility(View.VISIBLE);
                } else {
                    rl_title.setVisibility(View.VISIBLE);
                    super.onBackPressed();
                }
                break;
            // Closes the screen at once, whatever page history remains.
            case R.id.tv_right://关闭
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && systemWebView.canGoBack()) {
            systemWebView.goBack();
            rl_title.setVisibility(View.VISIBLE);
            return true;
        }
        // If it wasn't the back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new EndDownLoadEvent());
    }
}
