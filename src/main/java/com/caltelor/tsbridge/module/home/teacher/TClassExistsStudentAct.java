/*
 * Teacher screen for adding students the teacher already has into the class whose cid arrives as
 * an intent extra. initActivity loads the teacher's students, each with a status for this class.
 * Tapping a row either reports that the student is already a member (status 1) or sends
 * t_joinclass for that student. A successful join reloads the whole list, so that row's status
 * comes back from the server. Each reply replaces the list field, and refreshAdapter creates or
 * refreshes the adapter.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.ClassStudentExistsAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassExistsStudents;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师-邀请已有学生：列出老师其他班级的学生(status 1：已在本班)，点击把学生加入本班
 */
public class TClassExistsStudentAct extends BaseActivity {

    /**
     * Target class id from the intent, sent with both the list request and the join request.
     */
    String cid;
    ListView listView;
    LinearLayout llEmpty;
    ClassStudentExistsAdapter adapter;
    ArrayList<StudentItem> list = new ArrayList<>();

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_exists_student;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        cid = getIntent().getStringExtra("cid");
        ((TextView) findViewById(R.id.tv_title)).setText("邀请已有学生");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TClassExistsStudentAct.super.onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null entry in the list is skipped without a request.
                StudentItem s = adapter.getItem(position);
                if (s == null) {
                    return;
                }
                // Status 1 means already in this class, so no request is sent; any other value is
                // treated as joinable.
                if (s.status == 1) {
                    t("已是班级成员");
                } else {
                    t_joinclass(s.uid);
                }
            }
        });
        // The list is loaded once here rather than in onResume; after that, only a successful join
        // reloads it.
        load_studentlist();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * 老师的所有学生，status表示是否已在本班
     */
    public void load_studentlist() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // The current user is sent as tid, so the list holds this teacher's students, marked
        // against cid.
        param.put("tid", UserManager.getCurrentUid());
        param.put("cid", cid);
        setIs1Request(false);
        Call<ResClassExistsStudents> rb = classApi.studentlist(param);
        request(rb, new Callback<ResClassExistsStudents>() {
            @Override
            public void onResponse(Call<ResClassExistsStudents> call, Response<ResClassExistsStudents> response) {
                ResClassExistsStudents rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        list = rb.list != null ? rb.list : new ArrayList<StudentItem>();
                        // The empty view shows when the teacher has no students at all.
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassExistsStudents> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * 老师把学生加入本班
     */
    public void t_joinclass(String sid) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        param.put("cid", cid);
        // sid is the tapped student's uid.
        param.put("sid", sid);
        Call<ResponseBase> rb = classApi.t_joinclass(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        t("添加成功");
                        // Reloading, instead of editing the row in place, takes the new status
                        // from the server; the added student should now come back with status 1.
                        load_studentlist();
                    } else {
                        // Failure codes pass the server's msg to t() and leave the list unchanged.
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ClassStudentExistsAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * cid is stored under the key that initActivity reads; if the extra is missing, cid is null
     * there.
     */
    public static void intent(Activity activity, String cid) {
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.setClass(activity, TClassExistsStudentAct.class);
        activity.startActivity(intent);
    }
}
