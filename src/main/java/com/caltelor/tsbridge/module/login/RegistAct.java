/*
 * Drives the sign-up screen: the user picks one of two role tabs, enters a phone number, an SMS
 * code, a password and a code whose need depends on the tab, then submits. A code request disables
 * the code button and, on success, starts a 60-second countdown that re-enables it; the timer is
 * shared state, cancelled before each new one and on destroy. Submit validates every field into
 * mParam, which regist then posts, and the same map later supplies the stored user type that picks
 * the next screen. The phone field's watcher only toggles the clear icon.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.webview.BridgeWebView;
import com.caltelor.tsbridge.utils.PhoneStatusUtils;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.utils.StringUtils;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the TextWatcher for the phone field only; view fields are written and cleared by
 * RegistAct$$ViewBinder.
 */
public class RegistAct extends BaseActivity implements TextWatcher{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_hone)
    EditText etHone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwd_visibility)
    ImageView ivPwdVisibility;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.agree)
    CheckBox agree;
    @BindView(R.id.tl_1)
    SegmentTabLayout tl1;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.linerlayout1)
    LinearLayout linearLayout;

    /**
     * Whether the password is shown as plain text; it starts false, so the first eye-icon click
     * reveals the password.
     */
    boolean isShow = false;
    /**
     * Request body built by checkRegist and read by regist and its callback; it is replaced on
     * each submit attempt.
     */
    HashMap<String, Object> mParam;
    /**
     * Running resend countdown, or null when there is none; replaced on each successful code
     * request.
     */
    private MyCountDownTimer timer;
    @BindView(R.id.et_invitecode)
    EditText etInviteCode;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_regist;
    }
    /**
     * Icons for the last input field, swapped by tab; prepared once so tab switches reuse them.
     */
    private Drawable cdkeyDrawable,inviteDrawable;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
         cdkeyDrawable = getResources().getDrawable(R.mipmap.icon_cdkeyreg);



        // setCompoundDrawables draws using bounds already set on the drawable, so each icon is
        // given its intrinsic size here; without bounds the icon would not show.
        cdkeyDrawable.setBounds(0, 0, cdkeyDrawable.getIntrinsicWidth(),cdkeyDrawable.getIntrinsicHeight());

         inviteDrawable = getResources().getDrawable(R.mipmap.icon_invitecode);
        inviteDrawable.setBounds(0, 0, inviteDrawable.getIntrinsicWidth(),inviteDrawable.getIntrinsicHeight());


        tvTitle.setText("注册");
        tvRight.setText("已有账号");

        String[] titles = new String[]{"我是学生", "我是教师"};
        tl1.setTabData(titles);
        // The selected tab index also decides the type value and whether the last field is
        // required in checkRegist.
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("onTabSelect->" + position);
                // Password and code are cleared on every switch, so nothing typed under one role
                // is carried into the other.
                etPwd.setText("");
                etInviteCode.setText("");

                if(position==0){
                    etInviteCode.setCompoundDrawables(cdkeyDrawable,null,null,null);
                    etInviteCode.setHint("激活码（非必填）");
                }
                else
                {
                    etInviteCode.setCompoundDrawables(inviteDrawable,null,null,null);
                    etInviteCode.setHint("邀请码（必填）");
                }
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("onTabReselect->" + position);
            }
        });

        // Only the phone field is watched, so afterTextChanged always refers to its text.
        etHone.addTextChangedListener(this);

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * One handler for every clickable view, chosen by id; the id list matches the listeners the
     * binder attaches.
     */
    @OnClick({R.id.tv_commit,R.id.tv_hot_service,R.id.iv_back,R.id.tv_code,R.id.tv_agree,R.id.iv_pwd_visibility,R.id.iv_clear,R.id.tv_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_clear:

                etHone.setText("");
                break;
            case R.id.tv_hot_service:
                doCall();
                break;
            case R.id.tv_code:
                // The button is disabled only after a valid number has started a request. It is
                // enabled again by a refused or failed request, or by the countdown finishing.
                if(StringUtils.checkPhone(etHone.getText().toString().trim())){
                    requestCode();
                    tvCode.setClickable(false);
                } else{
                    t("请输入正确的手机号");
                }
                break;
            case R.id.iv_pwd_visibility:
                // Toggles between masked and plain text and swaps the icon to match, keeping
                // isShow in step with the field.
                if(isShow){
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdVisibility.setImageResource(R.mipmap.icon_invisible);
                    isShow = false;
                } else{
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdVisibility.setImageResource(R.mipmap.icon_pesswordvisible);
                    isShow = true;
                }
                Selection.setSelection(etPwd.getText(), etPwd.getText().length());//光标位置不能改变
                break;
            case R.id.tv_commit:
                if(checkRegist()){
                    regist();
                }
                break;
            case R.id.tv_agree:
                BridgeWebView.intent(this,"注册协议","http://www.appportal.example/user/user/registeredprotocol");

                break;
            // Both the back icon and the right-hand title link leave the screen the same way.
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Validates in screen order and stops at the first problem with one toast and false; each
     * valid value is put into a fresh base map as it passes, so mParam is complete only when true
     * is returned.
     */
    private boolean checkRegist(){
        mParam = Http.getBasicParam();
        String hone = etHone.getText().toString().trim();
        if(TextUtils.isEmpty(hone)){
            t("请输入手机号");
            return false;
        } else{
            if(!StringUtils.checkPhone(hone)){
                t("请输入正确的手机号");
                return false;
            }
            mParam.put("mobile",hone);
        }
        String code = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            t("请输入验证码");
            return false;
        } else mParam.put("phonecode",code);

        String pwd = etPwd.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)){
            t("请输入密码");
            return false;
        } else{
            // Length is checked after trimming, so 5 characters fail and 6 through 18 pass;
            // leading and trailing spaces are not sent.
            if(pwd.length()<6||pwd.length()>18){
                t("请输入6-18位的密码");
                return false;
            }
            mParam.put("password",pwd);
        }
        if(!agree.isChecked()){
            t("请先阅读《师生桥用户服务协议》");
            return false;
        }
        // Type is 2 minus the tab index: tab 0 sends "2" and tab 1 sends "1".
        mParam.put("type",(2- tl1.getCurrentTab())+"");
        mParam.put("channel","86");
        String inviteCode =    etInviteCode.getText().toString().trim();
        // On tab 1 an empty code blocks submission; on tab 0 it is optional and only a non-empty
        // code is added, so either way invitecode is sent only when filled in.
        if(tl1.getCurrentTab()==1&&TextUtils.isEmpty(inviteCode)){
            t("请输入邀请码");
            return false;
        }
        else{
            if(tl1.getCurrentTab()==1&&!TextUtils.isEmpty(inviteCode))
            mParam.put("invitecode",inviteCode);

            if(tl1.getCurrentTab()==0&&!TextUtils.isEmpty(inviteCode)) {
                mParam.put("invitecode", inviteCode);
            }
        }

        return true;
    }


    /**
     * Posts mParam; only a body with code 200 counts as success, any other code shows its message,
     * and a missing body or transport failure leaves the screen unchanged.
     */
    private void regist(){
        UserApi userApi = Http.getInstance().create(UserApi.class);

        Call<ResponseBase> rb =userApi.regist(mParam);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {

                ResponseBase rb = response.body();
                if(rb!=null){
                    if(rb.code == 200){
                        // The token is saved first, and a username is stored only when status is
                        // 1.
                        SP.get().putString("token",rb.token);
                        if (rb.status == 1) {
                            SP.get().putString("username", "user" + rb.uid);
                        }
                        User user = new User();
                        user.uid = rb.uid+"";
                        // The type is the one sent in mParam, so changing tabs while the request is
                        // in flight changes neither the stored type nor the screen that opens.
                        user.type=(String) mParam.get("type");
                        UserManager.setUser(user);
                        L.i(user.toString());
                        // Reverses the type mapping: "2" gives case 0 and opens SChooseGradeAct,
                        // "1" gives case 1 and opens TChooseGradeAct; the activity finishes after
                        // either.
                        switch (2- Integer.parseInt(user.type)) {
                            case 0:
                                t("注册成功");
                                SChooseGradeAct.intent(RegistAct.this);
                                finish();
                                break;
                            case 1:
                                t("注册成功");
                                TChooseGradeAct.intent(RegistAct.this);
                                finish();
                                break;
                        }
                        // Chat login runs after the next screen has been chosen, using a name
                        // built from uid the same way as the stored username.
                        ChatManager.login("user" + rb.uid, "CHAT_PASSWORD_PLACEHOLDER");
                    } else{
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        },null);
    }

    /**
     * Sends the trimmed phone number with type "1"; the caller has already made tvCode
     * unclickable.
     */
    private void requestCode() {
        setIs1Request(false);
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("mobile", etHone.getText().toString().trim());
        param.put("type","1");
        Call<ResponseBase> rb = userApi.sendMsg(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Any earlier countdown is cancelled first, so a new reply never leaves two timers
                // writing to tvCode.
                timerShutDown();

                ResponseBase rb = response.body();
                if (rb != null) L.i(rb.toString());
                else {
                    tvCode.setClickable(true);
                    return;
                }

                if (rb.code == 200) {
                    // 60000 ms with 1000 ms ticks; onFinish re-enables the button when it runs
                    // out.
                    timer = new MyCountDownTimer(60000, 1000);
                    timer.start();
                    // Focus moves to the code field so the user can type the SMS code at once.
                    etCode.setFocusable(true);
                    etCode.requestFocus();
                } else {
                    tvCode.setClickable(true);
                }
                // The server's message is shown for both success and refusal.
                t(rb.msg);
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                tvCode.setClickable(true);
            }
        },"获取验证码");
    }
    /**
     * Does nothing when no timer is running; otherwise cancels it and clears the field so later
     * calls find none.
     */
    private void timerShutDown(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update tvCode after the activity is gone.
        timerShutDown();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The clear icon shows only while the phone field has text; iv_clear empties the field, which
     * triggers this again and hides the icon.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(s.length()>0)
        {
            ivClear.setVisibility(View.VISIBLE);
        }
        else{
            ivClear.setVisibility(View.GONE);
        }

    }



    /**
     * Inner, non-static class, so its callbacks reach tvCode through the enclosing activity.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setTextColor(Color.parseColor("#999999"));
            // Greys the label and shows whole seconds left, e.g. 45500 ms remaining reads 45.
            tvCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvCode.setTextColor(Color.parseColor("#666666"));
            tvCode.setText("重新获取验证码");
            // Restores the label color and makes the code button clickable again.
            tvCode.setClickable(true);
        }
    }

    /**
     * Shows a notice and stops when airplane mode is on or isSimMode returns true; otherwise, if
     * some activity can handle the call intent, asks for confirmation before dialing.
     */
    private void doCall() {
        if(PhoneStatusUtils.isAirplaneMode()){
            // With autoDismiss turned off, the button callback has to dismiss the dialog itself.
            new MaterialDialog.Builder(this)
                    .content(R.string.closeAirmodel)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .show();
            return;
        }
        if(PhoneStatusUtils.isSimMode()){
            new MaterialDialog.Builder(this)
                    .content(R.string.check_sim)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .show();
            return;
        }
        String number = "4000-000-000";
        final Intent intent = new Intent(
                Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // The device is checked first, so one that cannot place calls gets a toast instead of a
        // dialog.
        if (!PhoneStatusUtils.checkResponseIntent(intent)) {
            t("您的设备不支持拨打电话。您可以使用身边的电话拨打");
        } else {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this).content("拨打:" + number);
            builder.negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
            builder.positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    // The call starts only from the positive button; cancelling just closes the
                    // dialog.
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.build().show();
        }

    }



    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RegistAct.class);
        activity.startActivity(intent);
    }
}
