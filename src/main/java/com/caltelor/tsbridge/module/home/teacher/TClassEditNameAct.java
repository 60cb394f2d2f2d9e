/*
 * Lets a teacher rename a class. The intent supplies the current name and cid, and the name is
 * prefilled in the edit box. Tapping complete validates the trimmed text and sends it to the
 * server. check must run before editClassNmae, because check builds mParam, the parameters
 * editClassNmae sends. On a 200 reply the new name goes back to the caller as the className extra
 * with RESULT_OK, and the screen closes.
 */
package com.caltelor.tsbridge.module.home.teacher;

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
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassEditNameAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_class_name)
    EditText etClassName;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    String name;
    String cid;
    /**
     * Rebuilt on every check call, even one that fails. It holds name, cid and tid only after a
     * check that passes.
     */
    HashMap<String, Object> mParam;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_edit_name;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("班级名称");
        name = getIntent().getStringExtra("name");
        cid = getIntent().getStringExtra("cid");
        etClassName.setText(name);
        // Places the cursor after the prefilled name. For a seven-character name the cursor goes
        // to index 7.
        etClassName.setSelection(name.length());
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                if (check()) {
                    editClassNmae();
                }
                break;
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * 修改班级名称
     */
    public void editClassNmae() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        // Sends the parameters that check assembled through the createclass call, with cid and tid
        // included alongside the new name.
        Call<ResponseBase> rb = classApi.createclass(mParam);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // A null body and onFailure are both dropped, leaving the screen open. Any
                    // code other than 200 hands rb.msg to t.
                    if (200 == rb.code) {
                        t("修改成功");
                        Intent i = new Intent();
                        i.putExtra("className",etClassName.getText().toString());
                        setResult(RESULT_OK,i);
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

    /**
     * 验证
     */
    public boolean check() {
        mParam = Http.getBasicParam();
        // Trimming means a name made only of spaces counts as empty and is rejected before any
        // request is made.
        String cname = etClassName.getText().toString().trim();
        if (TextUtils.isEmpty(cname)) {
            t("请输入班级名称");
            return false;
        } else {
            mParam.put("name", cname);
            mParam.put("cid", cid);
            mParam.put("tid", UserManager.getCurrentUid());
        }
        return true;
    }

    /**
     * 进入
     */
    public static void intent(Activity activity, String name, String cid) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("cid", cid);
        intent.setClass(activity, TClassEditNameAct.class);
        activity.startActivityForResult(intent, 100);
    }
}
