/*
 * Shows the current teacher's class messages in a ListView. load_noticelist runs once when the
 * fragment is initialized and again each time the adapter asks through operationRefresh. A 200
 * response replaces list and passes it to refreshAdapter, which builds the adapter on first use
 * and updates it afterwards. An empty-state layout is shown only when the server returns no items.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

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
 * Implements the adapter's refresh callback so the adapter can make this fragment reload the list.
 */
public class TMsgClassFrag extends BaseFragment implements MsgClassAdapter.IClassRefresh
{
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    MsgClassAdapter adapter;
    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_class;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {

        load_noticelist();
    }

    /**
     * Replaced on every successful load rather than filled in place, so the adapter must be handed
     * the new object through refreshAdapter.
     */
    public ArrayList<MsgClassItem> list = new ArrayList<>();

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }


    public void load_noticelist()
    {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // The teacher is identified by the current user id, and category is fixed at "1" for this
        // list.
        param.put("tid", UserManager.getCurrentUid());
        param.put("category", "1");
        setIs1Request(false);
        Call<ResMsgClassList> rb = userApi.getteachermsg_class(param);
        request(rb, new Callback<ResMsgClassList>()
        {
            @Override
            public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response)
            {
                ResMsgClassList rb = response.body();
                if (rb != null) {
                    if (rb.code == 200) {
                        if (rb.list != null && rb.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            // The old list is emptied before the field points to the response's
                            // list, so the adapter, which still holds the old object until
                            // setData, briefly has no rows.
                            if (list != null) {
                                list.clear();
                            }
                            list = rb.list;
                            refreshAdapter();
                        } else {
                            // A missing or empty result still gives the adapter a fresh empty
                            // list, so rows from the previous load disappear before the empty view
                            // is shown.
                            list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);

                        }
                    } else {
                        // Other codes show the server message and leave the current rows and the
                        // empty view as they were.
                        t(rb.msg);
                    }
                }
            }

            // A failed call changes nothing on screen.
            @Override
            public void onFailure(Call<ResMsgClassList> call, Throwable throwable)
            {

            }
        }, null);
    }

    private  void refreshAdapter()
    {
        // The adapter is built and attached to the ListView only on the first load; later loads
        // reuse it and just swap the data.
        if (adapter == null) {
            adapter = new MsgClassAdapter(getActivity(), list);
            adapter.listener = TMsgClassFrag.this;
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            // The listener is set again in this branch as well, so refresh requests always reach
            // this fragment.
            adapter.listener = TMsgClassFrag.this;
            adapter.notifyDataSetChanged();
        }
    }

    //适配器请求刷新时重新加载列表
    @Override
    public void operationRefresh() {
        // Each refresh builds new parameters and issues a new request, so the adapter sees the
        // server's latest list.
        load_noticelist();
    }
}
