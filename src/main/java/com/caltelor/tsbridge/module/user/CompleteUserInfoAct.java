/*
 * Collects a user's name and school and sends them, with the current uid and type, through
 * UserApi.personaldata. On a 200 code it stores the sent name and school in UserManager and opens
 * a screen chosen by the user type. Tapping the complete button runs check(), which fills mParam.
 * Only when check() returns true does personaldata() send that same map, and its response handler
 * reads the name and school back out of it.
 */
package com.caltelor.tsbridge.module.user;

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
import com.caltelor.tsbridge.module.home.student.SClassListAct;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 完善用户信息
 */

public class CompleteUserInfoAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * The request map is reassigned on every check() call. When the school is empty it still holds
     * the name, but personaldata() is not called then.
     */
    HashMap<String, Object> mParam;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_userinfo;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("完善个人资料");

        // The tip depends on the stored user type; for any type other than "1" or "2" the tip text
        // is left unchanged.
        if ("1".equals(UserManager.getCurrentType())) {
            tvTip.setText("*填写真实姓名、学校，可以让学生更快找到您");
        } else if ("2".equals(UserManager.getCurrentType())) {
            tvTip.setText("*请首先填写真实姓名和学校");
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.tv_complete, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // personaldata() reads mParam, so check() must run first on every tap to refresh
                // it with the current field text.
                if (check()) {
                    personaldata();
                }
                break;
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * 检查参数
     *
     * @return true：检查通过，false：不通过
     */
    private boolean check() {
        boolean res = true;
        // mParam is replaced with the map from Http.getBasicParam() before any value is added.
        mParam = Http.getBasicParam();

        // Trimmed text is checked and sent, so an entry of only spaces counts as empty, and "  ab
        // " is sent as "ab".
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            res = false;
            t("请输入名称");
        } else {
            mParam.put("name", name);
            // The school is read only after the name passes, so each tap shows at most one prompt,
            // with the name checked first.
            String school = etSchool.getText().toString().trim();
            if (TextUtils.isEmpty(school)) {
                res = false;
                t("请输入学校名称");
            } else {
                mParam.put("schoolname", school);
                mParam.put("uid", UserManager.getCurrentUid());
                mParam.put("type", UserManager.getCurrentType());
            }
        }

        return res;
    }

    /**
     * Starts this screen from the given activity with no extras; the type and uid come from
     * UserManager.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CompleteUserInfoAct.class);
        activity.startActivity(intent);
    }

    /**
     * 完善用户信息
     */
    public void personaldata() {

        UserApi userApi = Http.getInstance().create(UserApi.class);
        Call<ResponseBase> rb = userApi.personaldata(mParam);
        request(rb, new retrofit2.Callback<ResponseBase>() {
                    @Override
                    public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                        ResponseBase rb = response.body();
                        if (rb != null) {
                            L.i(rb.toString());
                            if (rb.code == 200) {
                                // Local copies are saved from the values that were sent, so edits
                                // made while the request was pending are not stored.
                                UserManager.setName((String) mParam.get("name"));
                                UserManager.setSchool((String) mParam.get("schoolname"));
                                // Type "1" opens TClassAddOrEditAct and type "2" opens
                                // SClassListAct; any other type opens nothing but still finishes
                                // this screen.
                                if ("1".equals(UserManager.getCurrentType()))
                                    TClassAddOrEditAct.intent(CompleteUserInfoAct.this);
                                else if ("2".equals(UserManager.getCurrentType()))
                                    SClassListAct.intent(CompleteUserInfoAct.this);

                                // Finishing removes the form, so pressing back on the next screen
                                // does not return to it.
                                finish();
                            } else {
                                // A non-200 code passes the server message to t(); a null body
                                // leads to no action at all.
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
