/*
 * Hosts Cordova pages in an Android WebView and turns page navigation into in-app broadcasts. init
 * installs a client whose page-start, page-finish and URL-override callbacks send intents limited
 * to the hosting activity's package, using the activity captured at construction. URLs with the
 * openwith bridge prefix are parsed by getTSBridgeUrl into query parameters and dispatched by
 * their type value. Video-play URLs on a mobile connection are held back behind a confirmation
 * dialog unless a stored preference allows mobile playback. Key events go to the parent engine's
 * client first, so init must run before the view receives input.
 */
package org.apache.cordova.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.AlertCommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

/**
 * Custom WebView subclass that exposes some methods not present on the default Android WebView.
 * Used by SystemWebViewEngine.
 */
public class SystemWebView extends WebView implements CordovaWebViewEngine.EngineView {

    private CordovaInterface cordova;
    /**
     * Set in init; getCordovaWebView returns null until then, and dispatchKeyEvent relies on it.
     */
    private SystemWebViewEngine parentEngine;
    /**
     * Tracks the installed client so that init does not replace a client set earlier through
     * setWebViewClient.
     */
    private SystemWebViewClient viewClient;
    /**
     * Hosting activity, assigned only when the context is a CordovaActivity; every broadcast and
     * preference lookup below goes through it.
     */
    public CordovaActivity cont;

    public SystemWebView(Context context) {
        this(context, null);
        if(context != null && context instanceof CordovaActivity) {
            cont = (CordovaActivity)context;
        }
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context != null && context instanceof CordovaActivity) {
            cont = (CordovaActivity)context;
        }
    }

    /**
     * Wires the view to its engine; the URL-handling client is installed only if no client was set
     * before, while the chrome client is always replaced.
     */
    void init(SystemWebViewEngine parentEngine, final CordovaInterface cordova) {
        this.cordova = cordova;
        this.parentEngine = parentEngine;

        if (viewClient == null) {
            setWebViewClient(new SystemWebViewClient(parentEngine) {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.e("onPageStarted", url);
                    // Each page start sends exactly one broadcast: the play action for course or
                    // video play URLs, and the other action for everything else.
                    if(url.contains("c/play") || url.contains("course/play")){
                        Intent intent = new Intent();
                        intent.setAction("com.caltelor.tsbridge.filter5");
                        // Setting the package confines delivery to receivers in this app.
                        intent.setPackage(cont.getPackageName());
                        cont.sendBroadcast(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setAction("com.caltelor.tsbridge.filter6");
                        intent.setPackage(cont.getPackageName());
                        cont.sendBroadcast(intent);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Intent intent = new Intent();
                    // Sends the finished page's title under the h5title extra.
                    intent.putExtra("h5title", view.getTitle());
                    intent.setAction("com.caltelor.tsbridge.filter77");
                    intent.setPackage(cont.getPackageName());
                    cont.sendBroadcast(intent);
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url){
                    // Returning true stops the WebView from loading the URL itself; false lets it
                    // proceed.
                    boolean ret = false;
                    if(!TextUtils.isEmpty(url) && url.startsWith("http://bridge-app.example/openwith")) {
                        Log.i("SystemWebViewClient", url);

                        Map<String, String> map = getTSBridgeUrl(url);
                        if (map != null) {
                            ret = true;
                            String type = map.get("type");
                            // Example: openwith?type=ask_teacher&uid=7&name=x gives type
                            // ask_teacher, so uid, name, picurl, qname and qurl are forwarded, and
                            // absent keys become null extras.
                            if ("ask_teacher".equals(type)) {
                                String uid = map.get("uid");
                                String name = map.get("name");
                                String pic = map.get("picurl");
                                String qname = map.get("qname");
                                String qurl = map.get("qurl");
                                Log.i("tag", "uid " + uid + "name " + name+"pic"+pic);
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter1");
                                intent.setPackage(cont.getPackageName());
                                intent.putExtra("uid", uid);
                                intent.putExtra("name", name);
                                intent.putExtra("picurl", pic);
                                intent.putExtra("qname", qname);
                                intent.putExtra("qurl", qurl);
                                cont.sendBroadcast(intent);
                            } else if ("ask_teacher_list".equals(type)) {
                                String subjectid = map.get("subjectid");
                                String qname = map.get("qname");
                                String qurl = map.get("qurl");
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter2");
                                intent.setPackage(cont.getPackageName());
                                intent.putExtra("subjectid", subjectid);
                                intent.putExtra("qname", qname);
                                intent.putExtra("qurl", qurl);
                                cont.sendBroadcast(intent);
                            } else if ("teacher_create_class".equals(type)) {
                                Intent intent = new Intent();
                                intent.setAction("com.caltelor.tsbridge.filter3");
                                intent.setPackage(cont.getPackageName());
                                cont.sendBroadcast(intent);
                            } else if ("download".equals(type)) {
                                Intent intent = new Intent();
                                intent.putExtra("url", map.get("url"));
                                intent.setAction("com.caltelor.tsbridge.filter4");
                                intent.setPackage(cont.getPackageName());
                                cont.sendBroadcast(intent);
                            } else {
                                // An unknown or missing type is still consumed, so the URL is
                                // neither loaded nor forwarded.
                                Log.e("return true", "true");
                            }
                        }
                    }else {
                        Log.e("title", "title---" + view.getTitle());
                        // The stored net_config_3_4_g flag defaults to false, so playback over
                        // mobile data is held back until it is set.
                        final SharedPreferences prefs = cont.getApplicationContext().getSharedPreferences("com.caltelor.tsbridge", Context.MODE_PRIVATE);
                        boolean allow34G = prefs.getBoolean("net_config_3_4_g", false);
                        // All three conditions must hold; on Wi-Fi or with the flag set, play URLs
                        // load normally.
                        if((url.contains("c/play") || url.contains("course/play")) && !allow34G && is34G()){
                            AlertCommonDialog dialog34GWarning = new AlertCommonDialog(cont, new AlertCommonDialog.ICommonDialogListener() {
                                @Override
                                public void confirm() {
                                    // Confirming loads the held-back URL directly and then sends
                                    // the same play broadcast that onPageStarted sends.
                                    loadUrl(url);
                                    Intent intent = new Intent();
                                    intent.setAction("com.caltelor.tsbridge.filter5");
                                    intent.setPackage(cont.getPackageName());
                                    cont.sendBroadcast(intent);
                                }
                                @Override
                                public void cancel() {
                                }
                            });
                            dialog34GWarning.setNo("取消");
                            dialog34GWarning.setYes("继续观看");
                            dialog34GWarning.setTitle("您正在使用3G/4G网络，观看视频将消耗大量流量");
                            dialog34GWarning.setMessage("可到\"设置\"中更改观看设置");
                            dialog34GWarning.showTwo();
                            // Refusing the navigation here means the page loads only if the user
                            // confirms.
                            ret = true;
                        }
                    }
                    return ret;
                }
            });
        }

        setWebChromeClient(new SystemWebChromeClient(parentEngine));
    }

    /**
     * 判断是否是3G/4G网络
     */
    private boolean is34G() {

        // Only an active connection of type TYPE_MOBILE with one of the listed subtypes yields
        // true; Wi-Fi, other types, unlisted subtypes or no network give false.
        boolean result = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infoMobile = mConnectivityManager.getActiveNetworkInfo();
        if (infoMobile != null && infoMobile.isConnectedOrConnecting()) {
            switch (infoMobile.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    switch (infoMobile.getSubtype()) {
                        // GPRS and EDGE count as well, so any of these subtypes triggers the
                        // mobile-data warning.
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            result = true;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            result = true;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            result = true;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            result = false;
        }
        return result;
    }

    public Map<String, String> getTSBridgeUrl(String url){
        Map<String, String> map = new HashMap<>();
        if(!url.contains("http://")){
            return null;
        }
        // Escaped separators are normalized first, so a&amp;b splits like a&b.
        url = url.replace("&amp;", "&");

        // Splitting only at the first question mark keeps any later question marks inside
        // parameter values.
        String[] parts=url.split("\\?", 2);
        if(parts==null|| parts.length<=1){
            return null;
        }
        String[] arr=parts[1].split("&");
        for (String item:arr){
            // The limit of 2 keeps = inside values, so url=a=b maps url to a=b; items without =
            // are dropped, values are not URL-decoded, and a repeated key keeps its last value.
            String[] kv = item.split("=", 2);
            if(kv.length==2){
                map.put(kv[0],kv[1]);
            }
        }

        return map;
    }


    @Override
    public CordovaWebView getCordovaWebView() {
        // Null until init supplies the engine.
        return parentEngine != null ? parentEngine.getCordovaWebView() : null;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The cast requires any client passed in to be a SystemWebViewClient; otherwise a
        // ClassCastException is thrown before the client is applied.
        viewClient = (SystemWebViewClient)client;
        super.setWebViewClient(client);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The engine client decides first; a null answer means it declined, so the event falls
        // back to normal WebView dispatch.
        Boolean ret = parentEngine.client.onDispatchKeyEvent(event);
        if (ret != null) {
            return ret.booleanValue();
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
