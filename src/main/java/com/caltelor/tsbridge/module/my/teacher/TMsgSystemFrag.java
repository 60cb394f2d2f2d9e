package com.caltelor.tsbridge.module.my.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.MsgSystemItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.MsgSystemAdapter;
import com.caltelor.tsbridge.module.my.entity.ResMsgSystemList;
import com.droid.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMsgSystemFrag extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    MsgSystemAdapter adapter;

    public ArrayList<MsgSystemItem> list = new ArrayList<MsgSystemItem>();

    @Override
    protected void initFragment(Bundle savedInstanceState) {
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_system;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onResume() {
        super.onResume();
        load_noticelist();
    }

    public void load_noticelist() {
        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        param.put("category", "3");
        setIs1Request(false);
        Call<ResMsgSystemList> rb = userApi.getteachermsg_system(param);
        request(rb, new Callback<ResMsgSystemList>() {

            @Override
            public void onResponse(Call<ResMsgSystemList> call, Response<ResMsgSystemList> response) {
                ResMsgSystemList rb = response.body();
                if (rb != null) {
                    if (rb.code == 200) {
                        if (rb.list != null && rb.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            if (list != null) {
                                list.clear();
                            }
                            list = rb.list;
                            refreshAdapter();
                        } else {
                            list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgSystemList> call, Throwable throwable) {

            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MsgSystemAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
