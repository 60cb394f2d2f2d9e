/*
 * Lets the user change the password: two fields take the current and new password, two icons
 * switch each field between masked and plain text, and the next button validates and sends the
 * change through UserApi.updatepwd. checkPwd() trims both entries and checks that each is present,
 * that each is 6 to 18 characters long and that they differ. It fills param only when all of these
 * pass, and editPsd() then checks the lengths again from param and posts it. On a 200 code the
 * screen closes; other codes pass the server message to t().
 */
package com.caltelor.tsbridge.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 修改密码
 */

public class EditPsdAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pwd_old)
    EditText tvPwdOld;
    @BindView(R.id.tv_pwd_new)
    EditText tvPwdNew;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.iv_pwd_visible_)
    ImageView ivPwdVisible_;
    /**
     * True while the current-password field shows plain text; it starts false, so the first tap on
     * the icon switches the field to plain text.
     */
    private boolean isShow;
    /**
     * The same flag for the new-password field, flipped by changePwdVisible_().
     */
    private boolean isShow_;
    /**
     * Built by checkPwd() and consumed by editPsd(); it holds uid, both passwords and type only
     * when every check passed.
     */
    HashMap<String, Object> param;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

        tvTitle.setText("修改密码");

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.iv_pwd_visible, R.id.iv_pwd_visible_})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_next:
                // editPsd() sends param as it stands, so it must only run after checkPwd() has
                // returned true.
                if (checkPwd()) {
                    editPsd();
                }

                break;
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.iv_pwd_visible_:
                changePwdVisible_();
                break;

        }
    }

    /**
     * 切换当前密码输入框的明文/密文显示
     */
    private void changePwdVisible() {
        // Each tap flips isShow and swaps both the transformation and the icon, so the icon and
        // the field stay in step.
        if (isShow) {
            tvPwdOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            // HideReturnsTransformationMethod shows the typed characters instead of masking them.
            tvPwdOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        // Changing the transformation can move the cursor, so it is put back at the end of the
        // text.
        Selection.setSelection(tvPwdOld.getText(), tvPwdOld.getText().length());
    }

    /**
     * Works like changePwdVisible() but for the new-password field, using isShow_ and
     * ivPwdVisible_.
     */
    private void changePwdVisible_() {
        if (isShow_) {
            tvPwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible_.setImageResource(R.mipmap.icon_invisible);
            isShow_ = false;
        } else {
            tvPwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible_.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow_ = true;
        }
        Selection.setSelection(tvPwdNew.getText(), tvPwdNew.getText().length());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 修改密码
     */
    private void editPsd() {
        // These lengths count the trimmed text that checkPwd() put in param.
        String old = (String) param.get("password");
        String new_psd = (String) param.get("newpassword");
        // Both lengths must be 6 to 18 inclusive: 6 and 18 pass, while 5 and 19 give the range
        // prompt and send nothing.
        if (old.length() < 6 || old.length() > 18) {

            t("请输入6-18位的密码");


        } else {
            if (new_psd.length() < 6 || new_psd.length() > 18) {
                t("请输入6-18位的密码");


            } else {
                UserApi userApi = Http.getInstance().create(UserApi.class);
                // The trimmed values placed in param by checkPwd() are sent, not the raw field
                // text.
                Call<ResponseBase> rb = userApi.updatepwd(param);
                request(rb, new retrofit2.Callback<ResponseBase>() {
                            @Override
                            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                                ResponseBase rb = response.body();
                                // A null body is ignored, so the screen stays open with no prompt.
                                if (rb != null) {
                                    L.i(rb.toString());
                                    if (rb.code == 200) {
                                        t("修改成功");
                                        // The screen closes only on a 200 code; any other code
                                        // keeps the form open for another try.
                                        finish();
                                    } else {
                                        t(rb.msg);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBase> call, Throwable t) {

                            }
                        }, null

                );
            }
        }
    }

    /**
     * 检查密码参数
     *
     * @return true：检查通过，false：不通过
     */
    private boolean checkPwd() {
        boolean res = true;
        // param is reassigned before validation, and keys are added only in the final branch, so
        // after a failed check it holds only what getBasicParam() returned.
        param = Http.getBasicParam();
        // Trimmed values are checked, so leading and trailing spaces are neither counted nor sent:
        // " 1234567 " has length 7.
        String old = tvPwdOld.getText().toString().trim();
        String new_psd = tvPwdNew.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure: current empty, current
        // length, new empty, new length, then equality. So each failing tap shows exactly one
        // prompt.
        if (TextUtils.isEmpty(old)) {
            res = false;
            t("请输入当前密码");
        } else {
            if (old.length() < 6 || old.length() > 18) {
                res = false;
                t("请输入6-18位的当前密码");
            } else {
                if (TextUtils.isEmpty(new_psd)) {
                    res = false;
                    t("请输入新密码");
                } else {

                    if (new_psd.length() < 6 || new_psd.length() > 18) {
                        res = false;
                        t("请输入6-18位的新密码");
                    } else {

                        // The comparison is made after trimming, so "abc123" and " abc123 " count
                        // as equal and are rejected.
                        if (old.equals(new_psd)) {
                            res = false;
                            t("新密码与当前密码不能相等");

                        } else {
                            param.put("uid", UserManager.getCurrentUid());
                            param.put("password", old);
                            param.put("newpassword", new_psd);
                            param.put("type", UserManager.getCurrentType());
                        }

                    }
                }
            }
        }

        return res;
    }

    /**
     * Starts this screen from the given activity with no extras; the uid and type come from
     * UserManager when the form is checked.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, EditPsdAct.class);
        activity.startActivity(intent);
    }
}
