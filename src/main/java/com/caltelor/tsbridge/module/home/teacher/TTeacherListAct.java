/*
 * Shows the teachers available to the current user, optionally limited to one subject, and opens a
 * chat with the teacher the user taps. Callers start the screen through one of the static intent
 * methods, which put subjectid, qname and qurl as extras; initActivity reads them back. The list
 * is fetched from ClassApi.getteachers in onResume and again on swipe-to-refresh. Each successful
 * response replaces list, toggles the empty view and calls refreshAdapter, which builds the
 * adapter on its first call and afterwards only hands it the new data.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.TTeacherAdapter;
import com.caltelor.tsbridge.module.home.entity.ResTeacherList;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师--问老师列表
 *
 */

public class TTeacherListAct extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener  {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * adapter stays null until the first response is handled by refreshAdapter.
     */
    TTeacherAdapter adapter;
    /**
     * Each response replaces this reference rather than filling it, so refreshAdapter must pass
     * the new list to the adapter through setData.
     */
    private ArrayList<TeacherItem> list = new ArrayList<>();
    @BindView(R.id.tv_flag)
    TextView tv_flag;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    //没有班级就是没有老师
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * An empty or null subjectid means all subjects, and load_teacherlist then leaves the
     * subjectid parameter out.
     */
    String subjectid = "";

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_teacher_list;
    }

    /**
     * qname and qurl are only passed through to ChatActivity, and they are empty strings when the
     * screen is opened with the two-argument intent.
     */
    String qname = "";//问题名词
    String qurl = "";//问题uiqid
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        subjectid = getIntent().getStringExtra("subjectid");
        qname = getIntent().getStringExtra("qname");
        qurl = getIntent().getStringExtra("qurl");
        // Swipe gestures arrive at this activity's onRefresh.
        refresh.setOnRefreshListener(this);
        tvTitle.setText("问老师");

    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.add_grade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;

            case R.id.add_grade://加班级

                // Returning from the class screen triggers onResume, which reloads the teacher
                // list.
                SClassAddOrSearchAct.intent(this);

                break;

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initActivity refetches the list each time the screen comes
        // back to the front.
        load_teacherlist();
    }


    private void refreshAdapter() {
        // Only the first call creates the adapter and the row click listener, so the listener is
        // never registered twice.
        if (adapter == null) {
            adapter = new TTeacherAdapter(TTeacherListAct.this, list);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TeacherItem t = adapter.getItem(position);
                    //直接跳聊天界面
                    ChatActivity.intent(TTeacherListAct.this, t.name, t.picurl, "user" + t.uid, qname, qurl);
                    // Finishing here means going back from the chat does not return to this list.
                    finish();
                }
            });

        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    public static void intent(Activity activityContext, String subjectid,String qname,String qurl) {
        Intent intent = new Intent();
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("qname", qname);
        intent.putExtra("qurl", qurl);
        intent.setClass(activityContext, TTeacherListAct.class);
        activityContext.startActivity(intent);
    }

    public static void intent(Activity activityContext, String subjectid) {
        Intent intent = new Intent();
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("qname", "");
        intent.putExtra("qurl", "");
        intent.setClass(activityContext, TTeacherListAct.class);
        activityContext.startActivity(intent);

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, without waiting for the request to complete.
        refresh.setRefreshing(false);
        load_teacherlist();
    }


    public void load_teacherlist() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", UserManager.getCurrentUid());
        if(!TextUtils.isEmpty(subjectid)) {//为空 属于全部
            param.put("subjectid", subjectid);
        }

        setIs1Request(false);
        Call<ResTeacherList> rb = classApi.getteachers(param);
        request(rb, new Callback<ResTeacherList>() {
            @Override
            public void onResponse(Call<ResTeacherList> call, Response<ResTeacherList> response) {
                ResTeacherList rb = response.body();
                // A null body leaves the list, adapter and empty view exactly as they were.
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        if (list != null) {
                            list.clear();
                        }
                        list = rb.tlist;
                        //判断老不老师
                        if (list != null && list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            refreshAdapter();

                        } else {
                            llEmpty.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(subjectid)) {
                                // The hint names the subject only when one is set; otherwise
                                // tv_flag keeps its existing text.
                                tv_flag.setText("请先加入" + DatasCommonManager.getInstance().getSubjectNameById(subjectid) + "班级");
                            }
                            // The adapter gets a non-null empty list, which removes any rows left
                            // from an earlier load.
                            list = new ArrayList<>();
                            refreshAdapter();
                        }

                    } else {
                        // When code is not 200, the empty view is shown but the adapter keeps the
                        // rows it already holds.
                        llEmpty.setVisibility(View.VISIBLE);
                        t(rb.msg);

                    }
                }


            }

            @Override
            public void onFailure(Call<ResTeacherList> call, Throwable throwable) {

            }
        }, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
