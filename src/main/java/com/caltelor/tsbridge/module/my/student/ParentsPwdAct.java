/*
 * Screen for setting or changing the parents' control password. On every onResume it asks the
 * server through isset_parentspwd whether a password exists, and from the reply code sets type and
 * adapts the form. Code 500 hides the third field for first-time setup; code 200 shows it and
 * switches to change mode. A tap on next runs the check for the current type, which fills a param
 * map, then the matching sender. Both senders post to set_parentespwd with type telling them
 * apart, and three eye icons toggle plain-text display of each field.
 */
package com.caltelor.tsbridge.module.my.student;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentsPwdAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pwd_a)
    EditText tvPwdA;
    @BindView(R.id.tv_pwd_b)
    EditText tvPwdB;
    @BindView(R.id.tv_pwd_c)
    EditText tvPwdC;
    @BindView(R.id.layout_setpwd_again)
    LinearLayout setPwdAgain;
    /**
     * Built by checkParentsPwd for first-time setup; params is the separate map used by the change
     * path.
     */
    HashMap<String, Object> mParam;
    @BindView(R.id.iv_pwd_visible_a)
    ImageView ivPwdVisibleA;
    /**
     * Plain-text flags for tvPwdA, tvPwdB and tvPwdC respectively; each starts false and is
     * flipped only by its own toggle method.
     */
    private boolean isShow;
    private boolean isShowB;
    private boolean isShowC;
    private boolean showParentsT;
    /**
     * Only isSetParents assigns type; while it is still 0, before any reply with code 500 or 200,
     * the next button does nothing.
     */
    private int type;//1 表示设置家长管控密码 2表示修改密码
    HashMap<String, Object> params;
    @BindView(R.id.iv_pwd_visible_b)
    ImageView ivPwdVisibleB;
    @BindView(R.id.iv_pwd_visible_c)
    ImageView ivPwdVisibleC;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_parents_pwd;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("设置密码");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.iv_pwd_visible_a, R.id.iv_pwd_visible_b, R.id.iv_pwd_visible_c})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_next:
                // Each check shows a toast and returns false on invalid input, so no request is
                // sent unless the fields pass.
                if (type == 1) {
                    if (checkParentsPwd())
                        setParentsPwd();
                } else if (type == 2) {
                    if (checkModifyParentsPwd())
                        modifyParentsPwd();
                }
                break;
            case R.id.iv_pwd_visible_a:
                changePwdVisible();
                break;
            case R.id.iv_pwd_visible_b:
                changePwdVisibleB();
                break;
            case R.id.iv_pwd_visible_c:
                changePwdVisibleC();
                break;
        }
    }

    private void modifyParentsPwd() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        //设置和修改家长密码为同一个接口，用 type 区分
        params.put("uid", UserManager.getCurrentUid());
        params.put("type", type);
        params.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> rb = userApi.set_parentespwd(params);
        setIs1Request(false);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb == null) {
                    return;
                }
                L.i(rb.toString());
                // Success shows the message and closes the screen; 501 and any other code only
                // show the message, leaving the fields for another try.
                if (rb.code == 200) {
                    t(rb.msg);
                    finish();
                } else if (rb.code == 501) {
                    t(rb.msg);
                } else {
                    t(rb.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    private boolean checkModifyParentsPwd() {
        // Values are trimmed, so surrounding spaces are ignored and a field holding only spaces
        // counts as empty.
        String oldPwd = tvPwdA.getText().toString().trim();//原密码
        String newPwd = tvPwdB.getText().toString().trim();//新密码
        String newPwdAgain = tvPwdC.getText().toString().trim();//再次输入新密码
        // Checks run in order old, new, repeat, then equality, and the first failure stops with
        // its toast; for example old "1234", new "5678", repeat "5679" fails at the equality step.
        if (TextUtils.isEmpty(oldPwd)) {
            t("请输入原密码");
            return false;
        } else if (TextUtils.isEmpty(newPwd)) {
            t("请输入新密码");
            return false;
        } else if (TextUtils.isEmpty(newPwdAgain)) {
            t("请再次输入新密码");
            return false;
        } else if (!newPwd.equals(newPwdAgain)) {
            t("新密码两次输入不一致");
            return false;
        }
        params = Http.getBasicParam();
        params.put("oldpwd", oldPwd);
        // Sends newPwdAgain as the new password, which is the same as newPwd after the equality
        // check.
        params.put("pwd", newPwdAgain);
        return true;
    }

    private boolean checkParentsPwd() {
        // In setup mode only the first two fields are shown, so tvPwdA holds the password and
        // tvPwdB its repeat; any non-empty matching pair passes.
        String pwd = tvPwdA.getText().toString().trim();
        String pwdAgain = tvPwdB.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            t("请输入4位数字家长密码");
            return false;
        } else if (TextUtils.isEmpty(pwdAgain)) {
            t("请再次输入密码");
            return false;
        } else if (!pwd.equals(pwdAgain)) {
            t("两次输入的密码不一致");
            return false;
        }
        // Stored in mParam rather than params, and setParentsPwd reads it from there.
        mParam = Http.getBasicParam();
        mParam.put("pwd", pwdAgain);
        return true;
    }

    private void setParentsPwd() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        //设置和修改家长密码为同一个接口，用 type 区分
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", type);
        mParam.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> rb = userApi.set_parentespwd(mParam);
        setIs1Request(false);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb == null) {
                    return;
                }
                L.i(rb.toString());
                // Code 200 closes the screen after the message; any other code only shows the
                // message.
                if (rb.code == 200) {
                    t(rb.msg);
                    finish();
                } else {
                    t(rb.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    @Override
    protected void onResume() {
        // Re-queries on every resume, so returning to this screen re-derives type and the form
        // from the server; until the reply arrives type keeps its previous value.
        super.onResume();
        isSetParents();
    }

    public static void intent(Activity act) {
        Intent i = new Intent();
        i.setClass(act, ParentsPwdAct.class);
        act.startActivity(i);
    }

    private void changePwdVisible() {
        if (isShow) {
            tvPwdA.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisibleA.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            tvPwdA.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisibleA.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        // Moves the cursor to the end after the transformation changes, so typing continues to
        // append.
        Selection.setSelection(tvPwdA.getText(), tvPwdA.getText().length());
    }

    private void changePwdVisibleB() {
        if (isShowB) {
            tvPwdB.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisibleB.setImageResource(R.mipmap.icon_invisible);
            isShowB = false;
        } else {
            tvPwdB.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisibleB.setImageResource(R.mipmap.icon_pesswordvisible);
            isShowB = true;
        }
        // Same cursor reset for the second field.
        Selection.setSelection(tvPwdB.getText(), tvPwdB.getText().length());
    }

    private void changePwdVisibleC() {
        if (isShowC) {
            tvPwdC.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisibleC.setImageResource(R.mipmap.icon_invisible);
            isShowC = false;
        } else {
            tvPwdC.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisibleC.setImageResource(R.mipmap.icon_pesswordvisible);
            isShowC = true;
        }
        // Same cursor reset for the third field.
        Selection.setSelection(tvPwdC.getText(), tvPwdC.getText().length());
    }

    private void isSetParents() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        // Uses its own local map so a request here does not overwrite params or mParam prepared by
        // a check.
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> rb = userApi.isset_parentspwd(param);
        setIs1Request(false);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb == null) {
                    return;
                }
                L.i(rb.toString());
                // 500 means no password is set yet, giving setup mode with two fields; 200 means
                // one exists, giving change mode; any other code only shows the message and leaves
                // type unchanged.
                if (rb.code == 500) {
                    setPwdAgain.setVisibility(View.GONE);
                    type = 1;
                } else if (rb.code == 200) {
                    setPwdAgain.setVisibility(View.VISIBLE);
                    type = 2;
                    // In change mode the first two fields are reused: tvPwdA takes the old
                    // password and tvPwdB the new one, while the newly shown third field takes the
                    // repeat.
                    tvTitle.setText("修改密码");
                    tvPwdA.setHint("请输入原密码");
                    tvPwdB.setHint("请设置4位新数字密码");
                } else {
                    t(rb.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }
}
