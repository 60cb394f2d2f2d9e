package com.caltelor.tsbridge.module.home.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.TClassStudentAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassStudentList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师-班级详情-学生列表，点击学生进入聊天
 */
public class TStudentListFrag extends BaseFragment {

    String cid;
    ListView listView;
    LinearLayout llEmpty;
    TClassStudentAdapter adapter;
    ArrayList<StudentItem> list = new ArrayList<>();

    /**
     * Same pattern as the notice page: the arguments carry cid across fragment recreation, while
     * the field does not.
     */
    public void setCid(String cid) {
        this.cid = cid;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        setArguments(args);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_t_student_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (cid == null && getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        listView = (ListView) view.findViewById(R.id.listView);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // A ListView without an adapter has no rows, so a click can only arrive once the first
        // load has set the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                StudentItem s = adapter.getItem(position);
                if (s != null) {
                    ChatActivity.intent(getActivity(), s.name, s.picurl, s.getUsername());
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

    /**
     * 班级学生列表；同时交给App，供学生管理页(TClassManageStudentAct)使用
     */
    public void load_studentlist() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // Only the class id is sent; unlike the notice list, no teacher id is added.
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
                        // A missing list becomes an empty one, so the copy below and size() never
                        // see null.
                        list = rb.list != null ? rb.list : new ArrayList<StudentItem>();
                        // App gets its own ArrayList holding the same items. Reordering or
                        // resizing either list does not affect the other.
                        App.getInstance().setClassStudentsList(new ArrayList<>(list));
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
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

    /**
     * Created once on the first successful reply and reused after that, as in TNoticeFrag.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new TClassStudentAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
