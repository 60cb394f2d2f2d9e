/*
 * Runs the login screen. It validates the phone and password fields and posts them, along with the
 * basic request parameters, through UserApi. On a code 200 reply carrying user info, it stores the
 * token and credentials, sets the current user, starts the chat login and moves to MainAct. All
 * clicks arrive through one onClick that switches on view id; besides login, it opens registration
 * or password recovery, toggles password visibility, clears the phone field and offers to dial a
 * service number. check must run before login because it fills mParam, which login sends.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.utils.PhoneStatusUtils;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.utils.StringUtils;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class LoginAct extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_hot_service)
    TextView tvHotService;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Whether the password is shown as plain text. It starts false, so the first tap on the eye
     * icon reveals the password.
     */
    private boolean isShow;
    /**
     * Request body built by check and read by login. It is rebuilt from Http.getBasicParam on
     * every check, even one that fails.
     */
    HashMap<String, Object> mParam;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.act_login;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("登录");
        ivBack.setVisibility(View.GONE);
        // Only the phone field is watched, so afterTextChanged drives the clear icon for that
        // field alone.
        etPhone.addTextChangedListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_pwd_visible, R.id.tv_login, R.id.tv_hot_service, R.id.iv_clear, R.id.tv_find_pwd, R.id.tv_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // check both validates the input and fills mParam, so login here always sends the
                // parameters gathered by this check.
                if (check()) {
                    login();
                }
                break;
            case R.id.tv_regist:
                RegistAct.intent(this);
                break;
            case R.id.tv_find_pwd:
                // The trimmed phone text is passed to ForPwdAct.intent as it stands, and it may be
                // empty.
                ForPwdAct.intent(this, etPhone.getText().toString().trim());
                break;
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_hot_service:
                doCall();
                break;
        }
    }

    public void login() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        Call<ResLogin> rb = userApi.login(mParam);
        setIs1Request(false);
        request(rb, new retrofit2.Callback<ResLogin>() {
            @Override
            public void onResponse(Call<ResLogin> call, Response<ResLogin> response) {
                // A null body, which Retrofit returns for non-2xx responses, is ignored and no
                // message is shown to the user.
                ResLogin rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // Code 200 with a null userinfo also ends without a message. Any other code
                    // shows the server's msg.
                    if (rb.code == 200) {
                        if (rb.userinfo != null) {
                            // Credentials are stored before UserManager and the chat login run.
                            // finish comes last, so the login screen is closed only after MainAct
                            // has been started.
                            SP.get().putString("token", rb.token);
                            SP.get().putString("username", rb.username);
                            SP.get().putString("password", rb.password);
                            UserManager.setUser(rb.userinfo);

                            L.i("chat","环信登录userid = "+rb.username);
                            // The chat account is keyed by the username returned from the server.
                            ChatManager.login(rb.username,"<CHAT_PASSWORD>");
                            MainAct.intent(LoginAct.this);
                            finish();
                        }
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResLogin> call, Throwable t) {
                setIs1Request(false);
            }
        }, "正在登录");
    }

    private boolean check() {
        mParam = Http.getBasicParam();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            t("请输入手机号");
            return false;
        } else if (!StringUtils.checkPhone(phone)) {
            t("请输入正确的手机号");
            return false;
        } else {
            mParam.put("mobile", phone);
        }
        // The password is trimmed like the phone, so leading or trailing spaces never reach the
        // request. A blank password fails here.
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            t("请输入密码");
            return false;
        } else {
            mParam.put("password", pwd);
        }
        return true;
    }

    private void changePwdVisible() {
        if (isShow) {
            // Switching back to PasswordTransformationMethod masks the text and shows the
            // closed-eye icon.
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        // Places the cursor after the last character, so editing continues at the end after the
        // toggle.
        Selection.setSelection(etPwd.getText(), etPwd.getText().length());
    }

    private void doCall() {
        // The checks run in order: airplane mode first, then the SIM check. A call is offered only
        // when neither applies.
        if (PhoneStatusUtils.isAirplaneMode()) {
            // autoDismiss(false) stops the button from closing the dialog on its own, so the
            // callback dismisses it.
            new MaterialDialog.Builder(this)
                    .content(R.string.closeAirmodel)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false).show();
        } else if (PhoneStatusUtils.isSimMode()) {
            new MaterialDialog.Builder(this)
                    .content(R.string.check_sim)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false).show();
        } else {
            final String number = "4000-000-000";
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            // checkResponseIntent decides whether the call intent can be handled. If it cannot,
            // the user is told to dial from another phone.
            if (!PhoneStatusUtils.checkResponseIntent(intent)) {
                t("您的设备不支持拨打电话。您可以使用身边的电话拨打");
            } else {
                // Dialing waits for the positive button; the negative button only closes the
                // dialog.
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
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
        }
    }

    /**
     * Starts LoginAct from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon while the phone field has text and hides it when the field is
        // empty; for example, deleting the last digit hides it.
        if (s.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }
}
