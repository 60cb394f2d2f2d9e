/*
 * Runs the find-password screen: the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password of 6 to 18 characters. onClick handles every tappable
 * view. requestCode and findPsd send their parameters through UserApi via the base request helper,
 * and a 60-second MyCountDownTimer shows the wait on the code button. The activity registers on
 * EventBus in initActivity and unregisters in onDestroy, where any running timer is also
 * cancelled; a ResetPwdEvent closes the screen. The hotline button can dial a service number after
 * the phone state is checked.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.caltelor.tsbridge.module.login.event.ResetPwdEvent;
import com.caltelor.tsbridge.utils.PhoneStatusUtils;
import com.caltelor.tsbridge.utils.StringUtils;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 忘记密码
 */

public class ForPwdAct extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hone)
    EditText tvHone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pwd)
    EditText tvPwd;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    /**
     * True while the password is shown as plain text; only changePwdVisible flips it, together
     * with the eye icon.
     */
    private boolean isShow;
    /**
     * The running countdown for the code button, or null when none runs; timerShutDown is where it
     * is cancelled and cleared.
     */
    private MyCountDownTimer timer;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_for_pwd;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        // Must stay paired with the unregister in onDestroy, or ResetPwdEvent would keep reaching
        // a finished activity.
        EventBus.getDefault().register(this);
        tvTitle.setText("找回密码");
        // The phone extra is put by intent(Activity, String); when it is empty or null the field
        // stays blank.
        String phone = bundle.getString("phone");
        // The clear icon follows the phone field that it clears, a prefilled number included.
        tvHone.addTextChangedListener(this);
        if (!TextUtils.isEmpty(phone)) {
            tvHone.setText(phone);
            // Puts the cursor after the prefilled number so typing continues at its end.
            Selection.setSelection(tvHone.getText(), tvHone.getText().length());
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * The ids here match the six listeners the binder attaches, and the switch on the view id
     * picks the action.
     */
    @OnClick({R.id.iv_clear, R.id.iv_pwd_visible, R.id.tv_hot_service, R.id.tv_next, R.id.tv_code, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                tvHone.setText("");
                break;
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.tv_hot_service:
                doCall();
                break;
            case R.id.tv_next:
                findPsd();
                break;
            case R.id.tv_code:
                // The code button is only disabled after the phone passes checkPhone; a refused or
                // failed request or MyCountDownTimer.onFinish makes it clickable again.
                if (checkPhone()) {
                    requestCode();
                    tvCode.setClickable(false);
                }
                break;
            case R.id.iv_back:
                // Uses the base back handling directly, so the back arrow behaves like the system
                // back key.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Each call swaps between password dots and plain text and switches the icon to match, then
     * moves the cursor to the end of the password.
     */
    private void changePwdVisible() {
        if (isShow) {
            tvPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            tvPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        Selection.setSelection(tvPwd.getText(), tvPwd.getText().length());
    }

    /**
     * Checks run in a fixed order, and only the first failure shows its toast: empty phone, phone
     * format, empty code, empty password, then length. For example, a 5-character password gets
     * the 6-18 message, 18 characters pass and 19 fail. Only the phone is trimmed, so spaces in
     * the code or password are sent and count toward the length.
     */
    private void findPsd() {
        String phone = tvHone.getText().toString().trim();
        String code = etCode.getText().toString();
        String psd = tvPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            t("请输入手机号");
        } else if (!StringUtils.checkPhone(phone)) {
            t("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            t("请输入验证码");
        } else if (TextUtils.isEmpty(psd)) {
            t("请输入新密码");
        } else if (psd.length() < 6 || psd.length() > 18) {
            t("请输入6-18位的新密码");
        } else {
            UserApi userApi = Http.getInstance().create(UserApi.class);
            HashMap<String, Object> param = Http.getBasicParam();
            param.put("mobile", phone);
            param.put("phonecode", code);
            param.put("password", psd);
            Call<ResponseBase> rb = userApi.getpassword(param);
            request(rb, new retrofit2.Callback<ResponseBase>() {
                @Override
                public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                    ResponseBase rb = response.body();
                    if (rb != null) {
                        L.i(rb.toString());
                        // A 200 code closes the screen after the success toast; any other code
                        // shows the server's msg. A null body and a network failure both leave the
                        // screen unchanged and silent.
                        if (rb.code == 200) {
                            t("新密码设置成功，请重新登录");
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


    HashMap<String, Object> param;

    private void requestCode() {
        setIs1Request(false);
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", tvHone.getText().toString().trim());
        // The phone is trimmed here and in findPsd, so both requests send the same number.
        param.put("type", "3");
        // The request is built only after checkPhone has passed, since onClick calls requestCode
        // only in that case.
        Call<ResponseBase> rb = userApi.sendMsg(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Any earlier timer is cancelled first so two never update the button at once.
                timerShutDown();
                ResponseBase rb = response.body();
                if (rb != null && rb.code == 200) {
                    // 60000 ms with 1000 ms ticks; onTick shows whole seconds left by truncating
                    // division, so 45500 ms left reads as 45 seconds.
                    timer = new MyCountDownTimer(60000, 1000);
                    timer.start();
                } else {
                    tvCode.setClickable(true);
                }
                // The server's msg is shown whether or not the send succeeded, so a refusal reason
                // reaches the user.
                if (rb != null) {
                    L.i(rb.toString());
                    t(rb.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {
                // A network failure only makes the button usable again; no toast is shown.
                tvCode.setClickable(true);
            }
        }, "获取验证码");
    }

    /**
     * Applies the same two phone checks as findPsd. It returns true only for a non-empty trimmed
     * number that StringUtils.checkPhone accepts, and stores that number under mobile in a fresh
     * param map each call.
     */
    private boolean checkPhone() {
        boolean isScuse = false;
        param = new HashMap<>();
        String phone = tvHone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            t("请输入手机号");
        } else if (!StringUtils.checkPhone(phone)) {
            t("请输入正确的手机号");
        } else {
            param.put("mobile", phone);
            isScuse = true;
        }
        return isScuse;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon only while the phone field has text.
        if (s.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    /**
     * 倒计时类
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Grey text marks the waiting state; each tick overwrites the button label with the
         * seconds left.
         */
        @Override
        public void onTick(long leftTimeInMilliseconds) {
            tvCode.setTextColor(Color.parseColor("#999999"));
            tvCode.setText("还剩" + leftTimeInMilliseconds / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the darker text and a retry label, and makes the button usable again after
            // the full 60 seconds.
            tvCode.setTextColor(Color.parseColor("#666666"));
            tvCode.setText("重新获取验证码");
            tvCode.setClickable(true);
        }
    }

    /**
     * Nulling after cancel makes a repeat call a no-op, for example onDestroy running after a
     * response has already replaced the timer.
     */
    private void timerShutDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from writing to tvCode after the activity is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timerShutDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetPwdEvent event) {
        finish();
    }

    /**
     * Opens this screen with number as the phone extra that initActivity reads; a null or empty
     * number leaves the phone field blank.
     */
    public static void intent(Activity activity, String number) {
        Intent intent = new Intent();
        intent.putExtra("phone", number);
        intent.setClass(activity, ForPwdAct.class);
        activity.startActivity(intent);
    }

    /**
     * 拨打电话
     */
    private void doCall() {
        // Airplane mode is checked first, then PhoneStatusUtils.isSimMode. Either case only shows
        // a message dialog, and with autoDismiss(false) it closes through its onNegative handler.
        if (PhoneStatusUtils.isAirplaneMode()) {
            new MaterialDialog.Builder(this)
                    .content(R.string.closeAirmodel)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).autoDismiss(false).show();
        } else if (PhoneStatusUtils.isSimMode()) {
            new MaterialDialog.Builder(this)
                    .content(R.string.check_sim)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).autoDismiss(false).show();
        } else {
            final String number = "400-000-0000";
            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + number));
            // When no app can handle the call intent, a toast is shown instead of a dialog.
            if (!PhoneStatusUtils.checkResponseIntent(intent)) {
                t("您的设备不支持拨打电话。您可以使用身边的电话拨打");
            } else {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .content("拨打:" + number);
                builder.negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The call intent starts only after the user confirms in this dialog;
                        // cancelling just dismisses it.
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
        }
    }
}
