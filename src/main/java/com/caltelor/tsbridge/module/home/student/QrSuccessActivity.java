/*
 * Confirmation screen shown before a student joins a class. initActivity reads a status code and
 * the class and teacher records from the launching intent, then fills the header views. It styles
 * the join button by that code, and only code 200 gives the button a click handler. That handler
 * sends the student, teacher and class ids to the join endpoint. A reply with code 200 shows a
 * message and closes the screen, and any other code shows the server's message.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 加入班级确认页
 *
 */
public class QrSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_scholl_name)
    TextView tvSchollName;
    @BindView(R.id.btn_join)
    Button btnJoin;
    /**
     * These stay empty strings unless both records arrive, so a join sent without them carries
     * empty ids.
     */
    String code = "";
    String cid = "";
    String tid = "";
    ClassItem classinfo;
    TeacherItem teacherinfo;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_qr_scan_result;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        tvTitle.setText("加入班级");
        // The caller must put the code, classinfo and teacherinfo extras on the intent; the two
        // records are read back as Serializable objects.
        code = getIntent().getStringExtra("code");
        classinfo = (ClassItem) getIntent().getSerializableExtra("classinfo");
        teacherinfo = (TeacherItem) getIntent().getSerializableExtra("teacherinfo");
        // The two records are needed together. If either one is missing, the views keep their
        // layout text and cid and tid stay empty.
        if (classinfo != null && teacherinfo != null) {
            cid = classinfo.cid;
            // The teacher id is taken from the class record, not from teacherinfo.
            tid = classinfo.tid;
            Glide.with(this).load(classinfo.picurl).into(ivClass);
            tvSubject.setText(DatasCommonManager.getInstance().getSubjectNameById(classinfo.subjectid));
            tvClassName.setText(classinfo.name);
            tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(classinfo.gradeid));
            tvTeacherName.setText(teacherinfo.name);
            tvSchollName.setText(teacherinfo.schoolname);
        }

        // Putting the literal first means a missing code does not throw. A code other than 200,
        // 501 or 502 leaves the button as the layout defines it.
        if ("200".equals(code)) {
            btnJoin.setBackgroundResource(R.drawable.bg_btn_select);
            btnJoin.setText("加入");
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cid and tid are read at tap time, so the values stored by initActivity are
                    // the ones sent.
                    s_joinclass(cid, tid);
                }
            });
        } else if ("501".equals(code)) {
            // For 501 and for 502 the button is greyed, given a status label, and has its listener
            // removed, so taps on it do nothing.
            btnJoin.setBackgroundResource(R.drawable.bg_btn_select_grey);
            btnJoin.setText("已是班级成员");
            btnJoin.setOnClickListener(null);
        } else if ("502".equals(code)) {
            btnJoin.setBackgroundResource(R.drawable.bg_btn_select_grey);
            btnJoin.setText("等待老师审核");
            btnJoin.setOnClickListener(null);
        }
    }

    /**
     * Builds the basic parameters, adds sid from the current user plus the given tid and cid, and
     * posts them; the reply is handled in the callback passed to request.
     */
    public void s_joinclass(String cid, String tid) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", UserManager.getCurrentUid());
        param.put("tid", tid);
        param.put("cid", cid);
        Call<ResponseBase> rb = api.s_joinclass(param);
        request(rb, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                // A null body leaves the screen as it is, and only code 200 closes it.
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        t("申请成功");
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

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Starts the intent unchanged, so the caller must set the target class and the extras that
     * initActivity reads.
     */
    public static void intent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
