// Stand-in for the QQ SDK's com.tencent.tauth.Tencent. QQ is another app on the phone: a share to
// QQ or Qzone prints what it received (title, summary, target url, image url) and reports
// completion to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("Qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        System.out.println("[" + target + "] share app=" + appId + " title=" + params.getString("title")
                + " summary=" + params.getString("summary") + " url=" + params.getString("targetUrl")
                + " image=" + params.get("imageUrl"));
        if (listener != null) {
            // The listener is called at once with a null response; the QQ SDK reports later,
            // through the activity result.
            listener.onComplete(null);
        }
    }
}
