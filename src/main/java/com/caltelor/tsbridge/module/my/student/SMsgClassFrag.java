package com.caltelor.tsbridge.module.my.student;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.MsgClassAdapter;
import com.caltelor.tsbridge.module.my.entity.ResMsgClassList;
import com.droid.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生-班级消息
 */
public class SMsgClassFrag extends BaseFragment implements MsgClassAdapter.IClassRefresh {

    ListView listView;
    LinearLayout llEmpty;
    MsgClassAdapter adapter;

    /**
     * Replaced, not mutated, on each successful load, so references taken earlier keep the older
     * list.
     */
    public ArrayList<MsgClassItem> list = new ArrayList<>();

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.listView);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Loaded here rather than in onResume, so returning to the screen does not reload. The
        // adapter's operationRefresh is the other reload path.
        load_noticelist();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    public void load_noticelist() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", UserManager.getCurrentUid());
        // Category "1" is the class-message category, as listed on SMsgListAct.getOprateMsg.
        param.put("category", "1");
        setIs1Request(false);
        Call<ResMsgClassList> rb = userApi.getstudentmsg_class(param);
        request(rb, new Callback<ResMsgClassList>() {
            @Override
            public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response) {
                ResMsgClassList rb = response.body();
                if (rb != null && listView != null) {
                    if (rb.code == 200) {
                        // A null or empty list both show the empty view.
                        if (rb.list != null && rb.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            list = rb.list;
                        } else {
                            list = new ArrayList<>();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        refreshAdapter();
                    } else if (rb.code != 202) {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgClassList> call, Throwable throwable) {

            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MsgClassAdapter(getActivity(), list);
            // The listener is set before the adapter is attached, so actions on the first rows
            // already reach operationRefresh.
            adapter.listener = this;
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    //适配器操作成功后重新加载列表
    @Override
    public void operationRefresh() {
        load_noticelist();
    }
}
