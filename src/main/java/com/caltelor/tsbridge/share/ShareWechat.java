/*
 * Shares a web page to WeChat. The setters collect the url, title, description, thumbnail bytes
 * and target. share() registers the app, checks that the client is installed and sends a webpage
 * message. The message goes to moments when the type is WEMOMENT and to a chat otherwise.
 */
package com.caltelor.tsbridge.share;

import android.content.Context;

import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.T;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享网页到微信好友或朋友圈
 */
public class ShareWechat {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private Context context;
    private String wapUrl;
    private String title;
    private String desc;
    private byte[] avatar;
    /**
     * Defaults to sharing into a chat.
     */
    private ShareType type = ShareType.WECHAT;

    public ShareWechat(Context context) {
        this.context = context;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    /** 发送分享请求，返回是否已交给微信 */
    public boolean share() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            T.ss("您还没有安装微信");
            return false;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(wapUrl));
        msg.title = title;
        msg.description = desc;
        msg.thumbData = avatar;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction id distinct, so replies can be matched to
        // requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type == ShareType.WEMOMENT ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The returned value only says whether the request was handed over, not whether the user
        // finished sharing.
        return api.sendReq(req);
    }
}
