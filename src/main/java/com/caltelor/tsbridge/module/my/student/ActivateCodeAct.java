/*
 * Screen where the student enters an activation code and submits it to the server. A tap on the
 * next button runs checkActivateCode, which validates the field and builds the shared params map;
 * only then does toActivate add the uid and post the map through UserApi.toActivate. The order
 * matters because toActivate writes into the map that the check created. The eye icon toggles
 * plain-text display of the code, and intent() is how other screens open this one.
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
import retrofit2.Callback;
import retrofit2.Response;

public class ActivateCodeAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_activatecode)
    EditText etActivateCode;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Whether the code is currently shown as plain text; starts false and changePwdVisible flips
     * it on each tap.
     */
    private boolean isShow;
    /**
     * Created fresh by each successful checkActivateCode, so it is null until the first valid
     * submit; toActivate must run only after that check.
     */
    HashMap<String, Object> params;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_activatecode;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("激活码");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_pwd_visible, R.id.tv_next, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.tv_next:
                // An empty field shows a toast and sends nothing; toActivate runs only when the
                // check returns true.
                if (checkActivateCode())
                    toActivate();
                break;
        }
    }

    private boolean checkActivateCode() {
        // The text is not trimmed, so a code made only of spaces passes the empty check and is
        // sent as typed.
        String str = etActivateCode.getText().toString();
        if (TextUtils.isEmpty(str)) {
            t("请输入激活码");
            return false;
        }
        params = Http.getBasicParam();
        params.put("invitecode", str);
        return true;
    }

    private void toActivate() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        params.put("uid", UserManager.getCurrentUid());
        Call<ResponseBase> rb = userApi.toActivate(params);
        setIs1Request(false);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, and that case
                // returns without any message.
                ResponseBase rb = response.body();
                if (rb == null) {
                    return;
                }
                L.i(rb.toString());
                // Code 200 shows the server message and closes the screen; any other code shows
                // the message and leaves the input for another try.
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

    public static void intent(Activity act) {
        Intent i = new Intent();
        i.setClass(act, ActivateCodeAct.class);
        act.startActivity(i);
    }

    private void changePwdVisible() {
        if (isShow) {
            // Masking again when the code is visible; the icon is switched back together with the
            // flag so the three stay in step.
            etActivateCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            etActivateCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        // Puts the cursor back at the end of the text after the transformation changes, so further
        // typing appends.
        Selection.setSelection(etActivateCode.getText(), etActivateCode.getText().length());
    }
}
