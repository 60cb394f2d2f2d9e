/*
 * Notice tab of the student class detail screen, listing a class's announcements. setCid also
 * stores the class id in the fragment arguments, and onViewCreated reads it back from there when
 * the field is empty, as it is after recreation. Each onResume requests s_noticelist for the
 * current user and class, then rebuilds the list and the empty view from the reply.
 */
package com.caltelor.tsbridge.module.home.student;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassNotice;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.ClassNoticeAdapter;
import com.caltelor.tsbridge.module.home.entity.ResNoticeList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生-班级详情-公告
 */
public class SNoticeFrag extends BaseFragment {

    String cid;
    ListView listView;
    LinearLayout llEmpty;
    ClassNoticeAdapter adapter;
    ArrayList<ClassNotice> list = new ArrayList<>();

    /**
     * setArguments throws once the fragment's state has been saved, so this belongs right after
     * construction.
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
        return R.layout.fragment_s_notice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The field wins when it is set. After recreation it is null, and the copy in the
        // arguments is used instead.
        if (cid == null && getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        listView = (ListView) view.findViewById(R.id.listView);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        load_noticelist();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * 学生查询该班级的公告
     */
    public void load_noticelist() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", UserManager.getCurrentUid());
        param.put("cid", cid);
        setIs1Request(false);
        Call<ResNoticeList> rb = classApi.s_noticelist(param);
        request(rb, new Callback<ResNoticeList>() {
            @Override
            public void onResponse(Call<ResNoticeList> call, Response<ResNoticeList> response) {
                ResNoticeList rb = response.body();
                // The listView check drops a reply that arrives before onViewCreated has found the
                // views.
                if (rb != null && listView != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // A null list becomes an empty one, so the empty view appears instead of a
                        // failure.
                        list = rb.list != null ? rb.list : new ArrayList<ClassNotice>();
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                    } else {
                        // Non-200 codes pass the server's msg to t() and keep the previous rows.
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResNoticeList> call, Throwable throwable) {

            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The adapter is created once and reused; later loads only swap its data and notify.
            adapter = new ClassNoticeAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
