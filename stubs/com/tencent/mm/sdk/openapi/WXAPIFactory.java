// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. WeChat is another app on
// the phone: here it counts as installed and supporting the API. A share request is taken and what
// it holds is printed; a pay request is taken and never paid, so nothing tells the app of a payment.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendMessageToWX.Req) {
                    SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                    // A share with no message throws NullPointerException here, but the SDK's
                    // argument check makes sendReq return false.
                    WXMediaMessage msg = share.message;
                    String url = msg.mediaObject instanceof WXWebpageObject
                            ? ((WXWebpageObject) msg.mediaObject).webpageUrl : null;
                    System.out.println("[WeChat] share scene=" + share.scene + " title=" + msg.title
                            + " description=" + msg.description + " url=" + url
                            + " thumbnail=" + (msg.thumbData == null ? 0 : msg.thumbData.length) + " bytes");
                } else {
                    System.out.println("[WeChat] pay request " + req.getClass().getSimpleName()
                            + " taken; not paid");
                }
                return true;
            }
        };
    }
}
