/*
 * Scans a class QR code and looks up the class it points to before handing over to the join
 * confirmation screen. QrScanner reports each decoded text to onScanResult, which pulls a cid
 * and/or a code out of it and calls scanjoinclass. The handling flag blocks further scans while a
 * lookup is in progress, and it is cleared on every path where the lookup fails, so scanning can
 * resume. When the reply carries classinfo, its code, classinfo and teacherinfo are passed to
 * QrSuccessActivity and this screen finishes.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.entity.ResQRScan;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import scanner.QrScanner;

/**
 * 扫描班级二维码：读到二维码后查询班级(scanjoinclass)，再到加入班级确认页
 */
public class ScanZxingActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvTip;
    /** 已读到一个二维码，等待结果时不再处理新的 */
    boolean handling = false;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_zxing;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTip = (TextView) findViewById(R.id.tv_scan_tip);
        tvTitle.setText("扫一扫");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scanning starts as soon as the views are set, and the callback can fire many times.
        QrScanner.scan(this, new QrScanner.Callback() {
            @Override
            public void onScanned(String text) {
                onScanResult(text);
            }
        });
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * 二维码内容：班级邀请链接(…?cid=班级ID…)，或者直接是班级ID
     */
    public void onScanResult(String text) {
        // Results are dropped while a lookup is running or the screen is closing, so repeated
        // reports of one code send only one request.
        if (handling || isFinishing()) {
            return;
        }
        L.i("scan " + text);
        if (TextUtils.isEmpty(text)) {
            t("无效的二维码");
            return;
        }
        text = text.trim();
        String cid = null;
        String code = null;
        // A text of digits only is taken as the class id itself; for example, 1024 gives cid 1024
        // and no code.
        if (TextUtils.isDigitsOnly(text)) {
            cid = text;
        } else {
            // Otherwise the text is read as a URI. For example, a link ending in ?cid=12&code=ab
            // gives cid 12 and code ab, and a missing parameter stays null. getQueryParameter
            // throws for non-hierarchical URIs, and the catch turns that into a log line.
            try {
                Uri uri = Uri.parse(text);
                cid = uri.getQueryParameter("cid");
                code = uri.getQueryParameter("code");
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
        // At least one of cid or code is needed before asking the server.
        if (TextUtils.isEmpty(cid) && TextUtils.isEmpty(code)) {
            t("无效的二维码");
            return;
        }
        // The flag is set before the request, so scans that come in during it are ignored.
        handling = true;
        tvTip.setText("正在查询班级…");
        scanjoinclass(text, cid, code);
    }

    public void scanjoinclass(String content, String cid, String code) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", UserManager.getCurrentUid());
        // The raw scanned text is sent as content, along with whichever of cid and code were
        // found.
        param.put("content", content);
        if (!TextUtils.isEmpty(cid)) {
            param.put("cid", cid);
        }
        if (!TextUtils.isEmpty(code)) {
            param.put("code", code);
        }
        Call<ResQRScan> rb = api.s_scanjoinclass(param);
        request(rb, new Callback<ResQRScan>() {
            @Override
            public void onResponse(Call<ResQRScan> call, Response<ResQRScan> response) {
                ResQRScan rb = response.body();
                // With no body, only the flag is cleared, so the next scan is handled. The tip
                // keeps the 正在查询班级… text.
                if (rb == null) {
                    handling = false;
                    return;
                }
                L.i(rb.toString());
                // Whether classinfo is present, not the code value, decides whether to move on.
                if (rb.classinfo != null) {
                    // 200 可加入，501 已是班级成员，502 等待老师审核：都由确认页显示
                    Intent intent = new Intent(ScanZxingActivity.this, QrSuccessActivity.class);
                    intent.putExtra("code", String.valueOf(rb.code));
                    intent.putExtra("classinfo", rb.classinfo);
                    intent.putExtra("teacherinfo", rb.teacherinfo);
                    // Finishing here means pressing back on the confirmation page does not return
                    // to the camera.
                    QrSuccessActivity.intent(ScanZxingActivity.this, intent);
                    finish();
                } else {
                    t(rb.msg);
                    // Restores the scan prompt that 正在查询班级… replaced, before scanning resumes.
                    tvTip.setText("将二维码放入框内，即可自动扫描");
                    handling = false;
                }
            }

            @Override
            public void onFailure(Call<ResQRScan> call, Throwable throwable) {
                handling = false;
            }
        }, null);
    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ScanZxingActivity.class);
        activity.startActivity(intent);
    }
}
