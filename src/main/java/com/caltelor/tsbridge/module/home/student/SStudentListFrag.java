/*
 * Members tab of the student class detail screen. The teacher, when known, is the first row and
 * the classmates follow. The class id comes through setCid and the teacher through setTeacher,
 * which may arrive after the list has loaded. Both the member request made in onResume and
 * setTeacher feed refreshAdapter, which rebuilds the combined list from teacher and students each
 * time. Tapping the first row opens a chat with the teacher.
 */
package com.caltelor.tsbridge.module.home.student;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.SClassStudentAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassStudentList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生-班级详情-班级成员：第一行是老师(点击进入和老师的聊天)，其后是同学
 */
public class SStudentListFrag extends BaseFragment {

    String cid;
    StudentItem teacher;
    ListView listView;
    LinearLayout llEmpty;
    SClassStudentAdapter adapter;
    /**
     * Classmates from the last successful load, kept apart from the teacher so either one can
     * change alone.
     */
    ArrayList<StudentItem> students = new ArrayList<>();
    /**
     * Combined rows built by refreshAdapter: the teacher first, then the students.
     */
    ArrayList<StudentItem> list = new ArrayList<>();

    public void setCid(String cid) {
        this.cid = cid;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        setArguments(args);
    }

    public void setTeacher(StudentItem teacher) {
        this.teacher = teacher;
        // The adapter exists only after refreshAdapter has run with the views in place, so this
        // never touches unset views. Before that, the first load includes the teacher anyway.
        if (adapter != null) {
            refreshAdapter();
        }
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_student_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (cid == null && getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        listView = (ListView) view.findViewById(R.id.listView);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Row 0 is the teacher only when teacher is set. Without a teacher, row 0 is a
                // student and the tap does nothing.
                if (position == 0 && teacher != null) {
                    // The chat is keyed by the teacher's getUsername(); the name and picture URL
                    // go along for display.
                    ChatActivity.intent(getActivity(), teacher.name, teacher.picurl, teacher.getUsername());
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        load_studentlist();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    public void load_studentlist() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // Only the class id is sent, with no user id.
        param.put("cid", cid);
        setIs1Request(false);
        Call<ResClassStudentList> rb = classApi.classstudentlist(param);
        request(rb, new Callback<ResClassStudentList>() {
            @Override
            public void onResponse(Call<ResClassStudentList> call, Response<ResClassStudentList> response) {
                ResClassStudentList rb = response.body();
                if (rb != null && listView != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // Only students is replaced; refreshAdapter puts the teacher row back in
                        // front.
                        students = rb.list != null ? rb.list : new ArrayList<StudentItem>();
                        refreshAdapter();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassStudentList> call, Throwable throwable) {

            }
        }, null);
    }

    private void refreshAdapter() {
        // A fresh list each time means the teacher is never added twice. For example, a known
        // teacher and 3 students give 4 rows, with the teacher at row 0.
        list = new ArrayList<>();
        if (teacher != null) {
            list.add(teacher);
        }
        list.addAll(students);
        // The empty view shows only when there is neither a teacher nor any student.
        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        if (adapter == null) {
            adapter = new SClassStudentAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
