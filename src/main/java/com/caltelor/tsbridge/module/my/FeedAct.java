/*
 * Feedback screen: the user writes a message of up to 300 characters and a contact, then taps the
 * right title button to post both to the feedback endpoint. A hot-service label offers to dial a
 * fixed service number. initActivity sets the title texts and attaches a watcher that caps the
 * message at 300 characters and updates the counter. onClick dispatches by view id to feed, doCall
 * or back navigation. feed validates locally and then sends through the base class's request
 * helper; on code 200 it shows a toast and closes the screen, otherwise it shows the server
 * message.
 */
package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.utils.PhoneStatusUtils;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class FeedAct extends BaseActivity {
    /**
     * These fields are assigned directly by FeedAct$$ViewBinder, so they must stay non-private.
     */
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.tv_hot_service) TextView tvHotService;
    @BindView(R.id.tv_size) TextView tvCount;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feed;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("意见反馈");
        tvRight.setText("提交");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 300) {
                    // Deleting inside afterTextChanged runs this watcher again; the second pass
                    // sees 300 or fewer characters and takes the grey branch, but this pass sets
                    // red after it, so the colour ends red.
                    s.delete(300, s.length());
                    tvCount.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvCount.setTextColor(Color.parseColor("#999999"));
                }
                // The counter shows the trimmed length, so spaces at either end are not counted:
                // for example "  abc " shows 3/300.
                tvCount.setText(s.toString().trim().length() + "/300");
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
     * The generated binder also calls this method from its debouncing listeners, and the switch
     * tells the sources apart only by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_hot_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hot_service:
                doCall();
                break;
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                feed();
                break;
        }
    }

    /**
     * Checks run in order (empty message, over 300 characters, empty contact), and the first
     * failure shows a toast and sends nothing.
     */
    private void feed() {
        setIs1Request(false);
        String feed = etContent.getText().toString().trim();
        // The contact is not trimmed, so a contact of only spaces passes the empty check, while a
        // message of only spaces counts as empty.
        String contact = etPhone.getText().toString();
        if (TextUtils.isEmpty(feed)) {
            t("请输入意见");
        } else if (feed.length() > 300) {
            t("不能大于300字");
        } else if (TextUtils.isEmpty(contact)) {
            t("联系方式");
        } else {
            UserApi userApi = Http.getInstance().create(UserApi.class);
            // The shared basic parameters come from Http, and the contact and message are added
            // under the keys contactway and content.
            HashMap<String, Object> param = Http.getBasicParam();
            param.put("contactway", contact);
            param.put("content", feed);
            Call<ResponseBase> rb = userApi.feedback(param);
            request(rb, new retrofit2.Callback<ResponseBase>() {
                @Override
                public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                    ResponseBase rb = response.body();
                    // In Retrofit, body() is null for unsuccessful HTTP responses, and that case
                    // is dropped here with no message.
                    if (rb != null) {
                        L.i(rb.toString());
                        if (rb.code == 200) {
                            t("反馈成功");
                            // The screen closes only on code 200, so after a rejected submission
                            // the typed text stays in place for another try.
                            finish();
                        } else {
                            t(rb.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBase> call, Throwable throwable) {

                }
            }, null);
        }
    }

    /**
     * Starts FeedAct from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedAct.class);
        activity.startActivity(intent);
    }

    /**
     * Checks airplane mode first, then isSimMode, then whether PhoneStatusUtils accepts the call
     * intent. Each failure shows its own dialog or toast, and only when all three pass does a
     * confirm dialog offer the call.
     */
    private void doCall() {
        if (PhoneStatusUtils.isAirplaneMode()) {
            // With autoDismiss(false), button taps do not close the dialog on their own, which is
            // why each callback calls dismiss itself.
            new MaterialDialog.Builder(this)
                    .content(R.string.closeAirmodel)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).autoDismiss(false)
                    .show();
        } else if (PhoneStatusUtils.isSimMode()) {
            new MaterialDialog.Builder(this)
                    .content(R.string.check_sim)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).autoDismiss(false)
                    .show();
        } else {
            final String number = "4000-123-456";
            // ACTION_CALL places the call directly rather than opening the dialer, and Android
            // requires the CALL_PHONE permission for that.
            final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            if (!PhoneStatusUtils.checkResponseIntent(intent)) {
                t("您的设备不支持拨打电话。您可以使用身边的电话拨打");
            } else {
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .content("拨打:" + number);
                builder.negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                builder.positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The call starts only from the positive button, and the dialog is
                                // dismissed afterwards.
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                builder.build().show();
            }
        }
    }
}
