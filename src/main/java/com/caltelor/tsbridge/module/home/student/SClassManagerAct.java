/*
 * Student view of one class's information, with two actions: showing the class QR code and
 * applying to leave. The ClassDetail and the teacher name arrive as intent extras from intent().
 * initActivity fills the labels from them; if the detail is missing, it wires the buttons but
 * leaves the labels unset. Leaving is confirmed in a two-button dialog and then sent as an
 * exitclass request. On code 200 the screen reports that the request awaits the teacher's
 * approval, sets RESULT_OK and finishes.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.dialog.DialogQRCodeShow;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.AvatarLoadUtil;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生-班级信息：班级名称、班级号、老师、人数、二维码，退出班级
 */
public class SClassManagerAct extends BaseActivity implements View.OnClickListener {

    ClassDetail classDetail;
    String teacher_name;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_class_manager;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // classDetail is null if the screen was started without the extra. Every click path checks
        // it first, and exitclass relies on the check made in onClick.
        classDetail = (ClassDetail) getIntent().getSerializableExtra("classDetail");
        teacher_name = getIntent().getStringExtra("teacher_name");
        ((TextView) findViewById(R.id.tv_title)).setText("班级信息");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_class_qr).setOnClickListener(this);
        findViewById(R.id.rl_exit).setOnClickListener(this);
        // Returning here keeps the listeners set but leaves the labels at their layout defaults.
        if (classDetail == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_class_name)).setText(classDetail.name);
        ((TextView) findViewById(R.id.tv_class_id)).setText(classDetail.code);
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(teacher_name);
        ((TextView) findViewById(R.id.tv_subject)).setText(DatasCommonManager.getInstance().getSubjectNameById(classDetail.subjectid));
        ((TextView) findViewById(R.id.tv_student_count)).setText(classDetail.snumber + "人");
        // The class picture is loaded with Color.WHITE and 1 as the border arguments.
        AvatarLoadUtil.loadAvatarWithTransBorder(classDetail.picurl, (ImageView) findViewById(R.id.iv_class), Color.WHITE, 1);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_class_qr:
                if (classDetail == null) {
                    return;
                }
                // The QR dialog gets the whole ClassDetail plus the teacher name.
                DialogQRCodeShow dialog = new DialogQRCodeShow(this, R.style.alert_dialog);
                dialog.setClass(classDetail);
                dialog.setTeacher_name(teacher_name);
                dialog.show();
                break;
            case R.id.rl_exit:
                if (classDetail == null) {
                    return;
                }
                // Leaving can only be triggered from the dialog's confirm. The cancel callback
                // does nothing.
                AlertCommonDialog d = new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                    @Override
                    public void confirm() {
                        exitclass();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                d.setNo("取消");
                d.setYes("确定");
                d.setTitle("确定要退出班级？");
                d.showTwo();
                break;
        }
    }

    /**
     * 申请退出班级，由老师审核
     */
    public void exitclass() {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // The student's uid is sent as sid, together with the class's cid and tid, to name the
        // membership.
        param.put("sid", UserManager.getCurrentUid());
        param.put("cid", classDetail.cid);
        param.put("tid", classDetail.tid);
        Call<ResponseBase> rb = api.exitclass(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // Success means the request was submitted, not that the student has
                        // already left.
                        t("申请已提交，等待老师审核");
                        setResult(RESULT_OK);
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
     * The ClassDetail is passed as a Serializable extra. Both values go under the keys that
     * initActivity reads back.
     */
    public static void intent(Activity activity, ClassDetail classDetail, String teacher_name) {
        Intent intent = new Intent();
        intent.putExtra("classDetail", classDetail);
        intent.putExtra("teacher_name", teacher_name);
        intent.setClass(activity, SClassManagerAct.class);
        activity.startActivity(intent);
    }
}
