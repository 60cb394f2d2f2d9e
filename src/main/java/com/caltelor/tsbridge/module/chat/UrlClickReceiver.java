/*
 * Handles link-click broadcasts from chat messages: the link extra is accepted only when it passes
 * isChatLinkUrl, and then it opens in BridgeWebViewNew.
 */
package com.caltelor.tsbridge.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;

public class UrlClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent != null){

            //得到action
            String action =intent.getAction();

            /**
             * 监听聊天消息中链接点击的广播
             */
            if  ("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_ACTION".equals(action)){
                String url=intent.getStringExtra("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_DATA");

                if (TextUtils.isEmpty(url)||(!isChatLinkUrl(url))){
                    return;
                }
                Intent webIntent=new Intent(context,BridgeWebViewNew.class);
                webIntent.putExtra("url",url);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // activity.
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(webIntent);

            }

        }

    }

    private static boolean isChatLinkUrl(String url) {
        // Any backslash rejects the link before parsing. Otherwise the trimmed link must use http
        // or https, and its host must equal the single allowed host, ignoring case; an ftp link or
        // a link to another host returns false.
        if (url.indexOf('\\') >= 0) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "www.campus-link.example".equalsIgnoreCase(host);
    }
}
