/*
 * Lets the user edit their school name, reusing the name-editing layout and its etClassName field.
 * The value from the "name" extra is shown first. Save validates the trimmed text, puts it under
 * "schoolname" together with the uid and type, and posts the map through UserApi.personaldata. On
 * a 200 response code the school is stored in UserManager and the screen finishes. Other codes
 * show the server message.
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

public class TEditSchollNameAct extends BaseActivity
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
     * Rebuilt by check on each save tap and consumed by personaldata; it stays null until the user
     * first taps save.
     */
    HashMap<String, Object> mParam;

    String name;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        // This is the same layout the name editor uses, which is why the school text lives in a
        // field called etClassName.
        return R.layout.activity_t_edit_name;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("学校");
        tvRight.setText("保存");
        // The extra is read under the key "name" even though it carries the school; intent writes
        // it under the same key.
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
                super.onBackPressed();
                break;
            case R.id.tv_right:
                // The request goes out only after check has filled mParam with a non-empty school
                // name.
                if (check()) {
                    personaldata();
                }
                break;
            default:
                break;
        }
    }

    public boolean check() {
        // The map is replaced before the input is checked, so a failed check still leaves mParam
        // holding no school name.
        mParam = Http.getBasicParam();
        // Text is trimmed first, so an entry of only spaces fails validation and shows the prompt.
        String cname = etClassName.getText().toString().trim();
        if (TextUtils.isEmpty(cname)) {
            t("请输入学校名称");
            return false;
        } else {
            mParam.put("schoolname", cname);
            mParam.put("uid", UserManager.getCurrentUid());
            mParam.put("type", UserManager.getCurrentType());
            return true;
        }
    }

    public static void intent(Activity baseActivity,String name)
    {
        Intent intent = new Intent();
        intent.putExtra("name",name);
        intent.setClass(baseActivity, TEditSchollNameAct.class);
        // The caller receives request code 100 in onActivityResult when this screen closes.
        baseActivity.startActivityForResult(intent, 100);
    }

    public void personaldata()
    {

        UserApi userApi = Http.getInstance().create(UserApi.class);
        Call<ResponseBase> rb = userApi.personaldata(mParam);
        // Holding the sent map means the value stored on success is the one the server received,
        // even if mParam is rebuilt in the meantime.
        final HashMap<String, Object> param = mParam;
        request(rb, new Callback<ResponseBase>()
        {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response)
            {
                ResponseBase rb = response.body();
                // A null body, which Retrofit returns for non-2xx HTTP statuses, is dropped
                // without any message.
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // The school is stored locally only after a 200 code, using the value sent.
                        UserManager.setSchool((String) param.get("schoolname"));
                        finish();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            // A failed call leaves the screen open, and the user is not told about it.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable)
            {

            }
        }, null);
    }


}
