/*
 * Builds a create-class form where the user picks a grade and a subject from wheel dialogs, types
 * a class name and submits. onClick opens a SingleColumnWheelView for grade or for subject, and
 * the pick comes back through onSingleWheelItemSelectedDone, which stores the item and its code.
 * On the complete button, check validates the two codes and the trimmed name into mParam. Only
 * when check passes does createclass send mParam through ClassApi, and it finishes the screen when
 * the response code is 200.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.view.wheelview.SingleColumnWheelView;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassAddOrEditAct extends BaseActivity implements SingleColumnWheelView.OnSingleWheelItemSelectedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_grade)
    RelativeLayout rlGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.et_class_name)
    EditText etClassName;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Loaded from DatasCommonManager the first time each wheel is opened, then reused on later
     * opens.
     */
    private List<LevelBean> gradeList;
    private List<LevelBean> subjectList;

    /**
     * Last picked items, passed back to the wheel constructor whenever the same picker is
     * reopened.
     */
    private LevelBean selectedGrade;
    private LevelBean selectedSubject;

    //class req params
    public String selectGradeCode;
    /**
     * Both codes stay null until a wheel pick, and check treats null or empty as not chosen.
     */
    public String selectSubjectCode;

    /**
     * Request body, which stays null until check runs; check rebuilds it from Http.getBasicParam
     * on every call before adding form fields.
     */
    HashMap<String, Object> mParam;


    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_add_edit_class;
    }


    @Override
    protected void initActivity(Bundle bundle) {

        tvTitle.setText("创建班级");

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Starts the screen with no extras, so it always opens with an empty form.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TClassAddOrEditAct.class);
        activity.startActivity(intent);
    }


    @OnClick({R.id.tv_complete, R.id.iv_back, R.id.rl_grade, R.id.rl_subject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // createclass sends mParam exactly as check leaves it, so check must pass before
                // the request is made.
                if (check()) {
                    createclass();
                }
                break;
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_grade:
                if (gradeList == null) {
                    gradeList = DatasCommonManager.getInstance().getGradeList();
                }
                // The layout id given as the fifth argument is matched against REQ_ID in
                // onSingleWheelItemSelectedDone to tell which picker answered.
                SingleColumnWheelView gradeWheel = new SingleColumnWheelView(this, gradeList, "年级", 0, R.id.rl_grade, selectedGrade);
                gradeWheel.show();
                break;
            case R.id.rl_subject:
                if (subjectList == null) {
                    subjectList = DatasCommonManager.getInstance().getSubjectList();
                }
                SingleColumnWheelView subjectWheel = new SingleColumnWheelView(this, subjectList, "科目", 0, R.id.rl_subject, selectedSubject);
                subjectWheel.show();
                break;
        }
    }

    @Override
    public void onSingleWheelItemSelectedCancel(int REQ_ID) {

    }


    @Override
    public void onSingleWheelItemSelectedDone(LevelBean item, int REQ_ID) {
        // A null item leaves the previous selection in place, and a REQ_ID matching neither layout
        // is ignored.
        if (item != null) {
            L.d(item.toString());
            switch (REQ_ID) {
                case R.id.rl_grade:
                    selectedGrade = item;
                    tvGrade.setText(item.name);
                    // The code, not the display name, is what check later puts into the request as
                    // gradeid.
                    selectGradeCode = item.code;
                    break;
                case R.id.rl_subject:
                    selectedSubject = item;
                    tvSubject.setText(item.name);
                    selectSubjectCode = item.code;
                    break;
            }
        }
    }

    public void createclass() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        // Sends the map built by the last check call; without a passing check it would be null or
        // incomplete.
        final Call<ResponseBase> rb = classApi.createclass(mParam);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                // Retrofit gives a null body on an unsuccessful HTTP response, so nothing happens
                // then; otherwise only code 200 finishes the screen, and any other code passes the
                // server's msg to t.
                if (rb != null) {
                    L.i(rb.toString());
                    if (200 == rb.code) {
                        t("创建成功");
                        finish();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);

    }


    /**
     * Validates grade, then subject, then name, stopping at the first missing one with its own
     * prompt via t. Each value goes into mParam as soon as it passes. Example: grade chosen but no
     * subject, so mParam gets gradeid only, t is called with the subject prompt, and false is
     * returned.
     */
    public boolean check() {
        boolean isValid = false;
        mParam = Http.getBasicParam();
        if (TextUtils.isEmpty(selectGradeCode)) {
            t("请选择年级");
        } else {
            mParam.put("gradeid", selectGradeCode);
            if (TextUtils.isEmpty(selectSubjectCode)) {
                t("请选择学科");
            } else {
                mParam.put("subjectid", selectSubjectCode);
                // Trimmed first, so a name of only spaces counts as empty.
                String cname = etClassName.getText().toString().trim();
                if (TextUtils.isEmpty(cname)) {
                    t("请输入班级名称");
                } else {
                    mParam.put("name", cname);
                    // tid is the current user's id from UserManager, added only once every field
                    // has passed.
                    mParam.put("tid", UserManager.getCurrentUid());
                    isValid = true;
                }
            }
        }
        return isValid;
    }

}
