/*
 * Shows the logged-in student's message tasks in a list and reloads them every time the fragment
 * resumes. onResume calls load_noticelist, which builds the request parameters and sends the call
 * through the base fragment's request method. On a 200 response the callback replaces the shared
 * list field, toggles the empty layout and calls refreshAdapter, which creates the adapter once
 * and afterwards only hands it the current list. The callback writes to llEmpty and listView, so
 * it relies on the views having been bound first.
 */
package com.caltelor.tsbridge.module.my.student;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.MsgTaskItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.MsgTaskAdapter;
import com.caltelor.tsbridge.module.my.entity.ResMsgTaskList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMsgTaskFrag extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Each successful load replaces this reference rather than filling it, so the adapter must be
     * given the current instance again after every load.
     */
    public ArrayList<MsgTaskItem> list = new ArrayList<>();
    MsgTaskAdapter adapter;

    @Override
    protected void initFragment(Bundle savedInstanceState) {

    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_task;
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
        // Loading here instead of in requestData means every return to the fragment fetches the
        // tasks again.
        load_noticelist();
    }

    public void load_noticelist() {
        // With no logged-in user nothing is sent and whatever the list already shows stays as it
        // is.
        if (UserManager.getUser().isLogin()) {

            UserApi userApi = Http.getInstance().create(UserApi.class);
            HashMap<String, Object> param = Http.getBasicParam();
            // The request carries the current user's uid as sid and the fixed category "2", on top
            // of the basic parameters from Http.
            param.put("sid", UserManager.getCurrentUid());
            param.put("category", "2");

            setIs1Request(false);
            Call<ResMsgTaskList> rb = userApi.getstudentmsg_task(param);
            request(rb, new Callback<ResMsgTaskList>() {
                @Override
                public void onResponse(Call<ResMsgTaskList> call, Response<ResMsgTaskList> response) {
                    ResMsgTaskList rb = response.body();
                    // Retrofit gives a null body for unsuccessful HTTP responses, so those leave
                    // the list and empty view unchanged.
                    if (rb != null) {
                        L.i(rb.toString());
                        if (rb.code == 200) {
                            // A null or empty list shows the empty view and empties the list and
                            // adapter.
                            if (rb.list == null || rb.list.size() <= 0) {
                                list = new ArrayList<>();
                                refreshAdapter();
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                // The old list is emptied before the field points at the
                                // response's list; refreshAdapter then gives the new list to the
                                // adapter and redraws.
                                if (list != null) list.clear();
                                list = rb.list;
                                refreshAdapter();
                            }
                        } else if (rb.code == 202) {
                            // code 202 is not shown to the user
                        } else {
                            t(rb.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResMsgTaskList> call, Throwable t) {

                }
            }, null);
        }
    }

    private void refreshAdapter() {
        // The adapter is created once with the first list; later loads hand it the new list and
        // redraw.
        if(adapter == null){
            adapter = new MsgTaskAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        }else{
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
