/*
 * Lets the user edit their name. The screen starts with the value passed in the "name" extra and,
 * on save, sends the trimmed text to the server through UserApi.personaldata. check must run
 * before personaldata because it builds the request map that personaldata sends. On a 200 response
 * code the activity stores the name in UserManager and finishes. Any other code shows the server's
 * message and keeps the screen open.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class TEditNameAct extends BaseActivity
{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_class_name)
    EditText etClassName;

    /**
     * Request parameters, replaced by check on every save tap and read by personaldata; null until
     * the first tap.
     */
    HashMap<String, Object> mParam;

    String name;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_edit_name;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("姓名");
        tvRight.setText("保存");
        // The value is null when the caller passed no "name" extra.
        name = getIntent().getStringExtra("name");
        etClassName.setText(name);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the screen without sending anything.
                super.onBackPressed();
                break;
            case R.id.tv_right:
                // personaldata sends whatever check just put in mParam, so it runs only after
                // validation succeeds.
                if (check()) {
                    personaldata();
                }
                break;
            default:
                break;
        }
    }

    public boolean check() {
        // The map is replaced before validation, so even a rejected tap discards the previous
        // parameters.
        mParam = Http.getBasicParam();
        // Trimming makes input of only spaces count as empty, so "   " shows the prompt and sends
        // nothing.
        String cname = etClassName.getText().toString().trim();
        if (TextUtils.isEmpty(cname)) {
            t("请输入名称");
            return false;
        } else {
            mParam.put("name", cname);
            mParam.put("uid", UserManager.getCurrentUid());
            mParam.put("type", UserManager.getCurrentType());
            return true;
        }
    }


    public static void intent(Activity baseActivity,String name)
    {
        Intent intent = new Intent();
        intent.putExtra("name",name);
        intent.setClass(baseActivity, TEditNameAct.class);
        // Request code 100 is the value a caller's onActivityResult sees when this screen closes.
        baseActivity.startActivityForResult(intent, 100);
    }

    public void personaldata()
    {

        UserApi userApi = Http.getInstance().create(UserApi.class);
        Call<ResponseBase> rb = userApi.personaldata(mParam);
        // Captures the map that was actually sent, so a later tap that replaces mParam cannot
        // change which name this response stores.
        final HashMap<String, Object> param = mParam;
        request(rb, new Callback<ResponseBase>()
        {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response)
            {
                ResponseBase rb = response.body();
                // Retrofit gives a null body for non-2xx HTTP statuses, and that case does
                // nothing: no message, no finish.
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // The local name is updated only after a 200 code, with the value sent, so
                        // an edit made during the request is not stored.
                        UserManager.setName((String) param.get("name"));
                        finish();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            // Network failures are ignored here, so the screen stays open with the typed text.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable)
            {

            }
        }, null);
    }


}
