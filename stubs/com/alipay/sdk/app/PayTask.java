// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. Alipay billing is not here: every
// payment answers unpaid, resultStatus "6001" (cancelled), at once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result map holds "resultStatus", "result" and "memo", as the Alipay SDK's does. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Both arguments are ignored and the answer comes at once, unlike Alipay's payV2, which
        // blocks while the user pays.
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成：支付宝不可用");
        return result;
    }
}
