/*
 * Points history screen that fetches the current user's point records and shows them in a ListView
 * through ScoreAdapter, with swipe-to-refresh reloading them. initActivity registers the refresh
 * listener, attaches an adapter over an empty list and starts the first load. load_scorelist posts
 * the user's uid and type. On code 200 it points the list field at the response's list, and
 * refreshAdapter passes that list to the adapter.
 */
package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ScoreItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.ScoreAdapter;
import com.caltelor.tsbridge.module.my.entity.ResScoreList;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 积分列表
 */
public class MyScoreListAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh) SwipeRefreshLayout refresh;

    /**
     * Created on the first refreshAdapter call, and later calls reuse it and swap its data.
     */
    ScoreAdapter adapter;
    /**
     * Starts empty so the first adapter gets a non-null list, and each successful load replaces it
     * rather than appending to it.
     */
    private ArrayList<ScoreItem> list = new ArrayList<>();

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_score_list;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        refresh.setOnRefreshListener(this);
        tvTitle.setText("积分记录");
        refreshAdapter();
        load_scorelist();
    }

    @Override
    protected void requestData() {
        // Both reload paths stop the refresh spinner before the request, so the indicator is not
        // shown while the fetch runs.
        refresh.setRefreshing(false);
        load_scorelist();
    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    public static void intent(Activity baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, MyScoreListAct.class);
        baseActivity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(false);
        load_scorelist();
    }

    /**
     * The first call creates and attaches the adapter. Later calls must pass the list again
     * through setData, because after a load the field refers to a new list object.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ScoreAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void load_scorelist() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // uid and type from UserManager select whose point records the server returns.
        param.put("uid", UserManager.getCurrentUid());
        param.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        Call<ResScoreList> rb = userApi.mypoints(param);
        request(rb, new retrofit2.Callback<ResScoreList>() {
            @Override
            public void onResponse(Call<ResScoreList> call, Response<ResScoreList> response) {
                ResScoreList rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // The old list is emptied before the field is pointed at rb.list. If
                        // rb.list is null the field becomes null, which is why the clear is
                        // guarded.
                        if (list != null) list.clear();
                        list = rb.list;
                        refreshAdapter();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResScoreList> call, Throwable throwable) {

            }
        }, null);
    }
}
