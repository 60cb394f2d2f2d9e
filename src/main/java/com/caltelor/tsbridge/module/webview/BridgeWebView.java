/*
 * Shows one web page inside an activity with a title bar, after appending the current user's type,
 * uid and stored token to the given URL as query parameters. initActivity configures the WebView
 * and installs clients that divert certain launcher links to native chat, teacher list or class
 * creation screens. It then copies cookies from the portal origin onto the target URL and loads
 * that URL. The back button and the hardware back key both step back through page history before
 * leaving the activity.
 */
package com.caltelor.tsbridge.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TTeacherListAct;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        // Settings are applied before any URL is loaded, so the first page already gets script,
        // DOM storage and layout behaviour.
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultFixedFontSize(13);
        // 设置编码格式utf-8
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        // File URLs may be opened, but the two flags below stop scripts in a file page from
        // reading other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true); // 支持缩放
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 设置布局样式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

        // A missing url becomes the literal text "null" in front of the query, because string
        // concatenation prints null that way.
        String url = bundle.getString("url");
        url = url + "?type=" + UserManager.getCurrentType() + "&uid=" + UserManager.getCurrentUid() + "&token=" + SP.get().getString("token");
        // Logs only the part before "&token=", so the token stays out of the log. The marker is
        // always found, because the line above appends it.
        L.i("url" + url.substring(0, url.lastIndexOf("&token=")));
        final String title = bundle.getString("title", "");

        webView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL because the app has handled
            // it. Returning false lets the WebView load it as usual.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only URLs that contain the launcher openwith address are examined. Their query
                // is parsed only if they also contain the tsbridge scheme marker; otherwise
                // getTSBridgeUrl returns null and the page loads normally.
                if (!TextUtils.isEmpty(url) && url.contains("http://launcher.example/openwith")) {
                    L.i("由 app 接管");
                    Map<String, String> map = getTSBridgeUrl(url);
                    if (map != null) {
                        String type = map.get("type");
                        if ("ask_teacher".equals(type)) {
                            String uid = map.get("uid");
                            String name = map.get("name");
                            String picurl = map.get("pic");
                            L.i("uid " + uid + "name " + name + "pic" + picurl);
                            // Name and picture arrive percent-encoded and are decoded here. The
                            // uid is passed as is, with "user" in front, as the chat peer id:
                            // uid=42 gives "user42".
                            ChatActivity.intent(BridgeWebView.this, Uri.decode(name), Uri.decode(picurl), "user" + uid);
                            return true;
                        } else if ("ask_teacher_list".equals(type)) {
                            String subjectid = map.get("subjectid");
                            TTeacherListAct.intent(BridgeWebView.this, subjectid);
                            //跳转老师列表
                            return true;
                        } else if ("teacher_create_class".equals(type)) {
                            TClassAddOrEditAct.intent(BridgeWebView.this);
                            // This screen closes after opening the class editor, unlike the other
                            // two branches, which leave it on the back stack.
                            finish();
                            //跳转创建班级
                            return true;
                        }
                    }
                    // An unknown type, or a URL with no query that can be parsed, falls through to
                    // normal loading.
                    return false;
                }
                L.i("由 webview 接管");
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.i("onPageStarted url " + url);
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                L.i("onPageFinished url " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // DNS failures and timeouts show the activity's network error view. Every other
                // error keeps the WebViewClient default handling.
                if(errorCode == ERROR_HOST_LOOKUP){
                    showHttpError();
                }else if(errorCode == ERROR_TIMEOUT){
                    showHttpError();
                }else{
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can still arrive while the activity is closing, and they are
                // ignored then.
                if (!isFinishing()) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

        });

        tvTitle.setText(title);
        initTitleRight(title);

        // Cookies are copied before loadUrl so that the first request already carries them.
        syncCookie(url);
        webView.loadUrl(url);
    }

    /**
     * Copies any cookie stored for the portal origin onto the given URL, and skips the copy
     * silently when the URL is malformed. createInstance has to run before the later
     * CookieSyncManager.getInstance call, which throws if no instance was ever created.
     */
    protected void syncCookie(String url){
        URL cookUrl = null;
        try {
            cookUrl = new URL(url);
        } catch (MalformedURLException e) {

        }
        if(cookUrl != null) {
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

    @Override
    protected void requestData() {

    }

    private void initTitleRight(String title) {
    }

    @Override
    protected void requestDone() {

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Steps back in page history first. Only when no history is left does the activity
                // handle back itself.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts this activity with the title and URL placed under the same "title" and "url" keys
     * that initActivity looks up.
     */
    public static void intent(Activity activity, String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setClass(activity, BridgeWebView.class);
        activity.startActivity(intent);
    }

    public Map<String, String> getTSBridgeUrl(String url) {
        Map<String, String> map = new HashMap();
        if (!url.contains("tsbridge://")) {
            return null;
        }
        // "&amp;" is turned back into "&" first. Only the first "?" splits the URL, so any later
        // "?" stays inside a value.
        String[] content = url.replace("&amp;", "&").split("\\?", 2);
        if (content != null && content.length > 1) {
            String[] kvs = content[1].split("&");
            for (String kv : kvs) {
                // The limit of 2 keeps "=" inside values, so "name=a=b" maps name to "a=b". Pieces
                // without "=" are skipped, and a repeated key keeps its last value.
                String[] pair = kv.split("=", 2);
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
            // An empty query after "?" gives an empty map, not null.
            return map;
        }
        return null;
    }
}
