/*
 * Student screen listing the classes the current user belongs to. onResume fetches the list from
 * the myclass endpoint every time the screen becomes visible, so coming back from the join or
 * detail screens reloads it. Each reply replaces the list field, and refreshAdapter either creates
 * the adapter or swaps the new data into it. A row tap opens that class's detail screen, the join
 * button opens the add-or-search screen, and the 完成 button goes to the main screen and finishes
 * this one.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.SClassAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生-我的班级(完善资料后进入)：班级列表、加入班级，完成后进入首页
 */
public class SClassListAct extends BaseActivity implements View.OnClickListener {

    ListView listView;
    LinearLayout llEmpty;
    SClassAdapter adapter;
    /**
     * Starts empty and is replaced, not edited, by each successful load.
     */
    ArrayList<ClassItem> list = new ArrayList<>();

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_class_list;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("我的班级");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_join_class).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        // Rows exist only after refreshAdapter has set the adapter, so a tap always comes after
        // the adapter was created.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassItem item = adapter.getItem(position);
                if (item != null) {
                    SClassDetailAct.intent(SClassListAct.this, item);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initActivity picks up classes joined on screens opened
        // from this one.
        load_myclass();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                MainAct.intent(this);
                // Finishing removes this screen, so pressing back on the main screen does not
                // return here.
                finish();
                break;
            case R.id.btn_join_class:
                SClassAddOrSearchAct.intent(this);
                break;
        }
    }

    public void load_myclass() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        Call<ResClassList> rb = classApi.myclass(param);
        request(rb, new Callback<ResClassList>() {
            @Override
            public void onResponse(Call<ResClassList> call, Response<ResClassList> response) {
                ResClassList rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // A missing myclass array is treated as an empty list, so the empty view
                        // appears.
                        list = rb.myclass != null ? rb.myclass : new ArrayList<ClassItem>();
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                    } else {
                        // Non-200 codes pass the server's msg to t(). A null body or a transport
                        // failure leaves the screen unchanged.
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassList> call, Throwable throwable) {

            }
        }, null);
    }

    private void refreshAdapter() {
        // The first load creates and attaches the adapter. Later loads hand it the new list and
        // call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new SClassAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts this screen with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SClassListAct.class);
        activity.startActivity(intent);
    }
}
