package com.caltelor.tsbridge.module.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.TClassAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TClassDetailAct;
import com.caltelor.tsbridge.module.webview.BridgeWebView;
import com.caltelor.tsbridge.view.cycle.CycleBean;
import com.caltelor.tsbridge.view.cycle.CycleViewPager;
import com.caltelor.tsbridge.view.cycle.OnCycleClickListener;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师-首页：轮播图、我的班级列表、创建班级
 */
public class THomeFrag extends BaseFragment implements View.OnClickListener {

    CycleViewPager cvpBanner;
    ListView listView;
    LinearLayout llEmpty;
    CommonAdapter<ClassItem> adapter;
    ArrayList<ClassItem> list = new ArrayList<>();

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_t_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cvpBanner = (CycleViewPager) view.findViewById(R.id.cvp_banner);
        listView = (ListView) view.findViewById(R.id.listView);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Both buttons share this listener. onClick does not look at the view id, so every view
        // registered here runs addClass.
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        view.findViewById(getAddButton()).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ClassItem item = adapter.getItem(position);
                if (item != null) {
                    openClass(item);
                }
            }
        });
        // The banner is configured before the base class's onViewCreated runs.
        initBanner();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
    }

    /**
     * A single local banner image. Width is the full screen width; height is 150dp converted to
     * pixels (150 px at density 1.0, 450 px at density 3.0). It auto-advances every 4000 ms.
     */
    private void initBanner() {
        ArrayList<CycleBean> banners = new ArrayList<>();
        banners.add(new CycleBean(R.drawable.home_banner));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        cvpBanner.setViewWidth(width);
        cvpBanner.setViewHeight(height);
        cvpBanner.setData(banners);
        cvpBanner.setAutoJump(true);
        cvpBanner.setAutoJumpTime(4000);
        cvpBanner.setOnCycleClickListener(new OnCycleClickListener() {
            @Override
            public void onCycleClickListener(String url, int position) {
                // A banner with an empty or null url is not clickable.
                if (!TextUtils.isEmpty(url)) {
                    BridgeWebView.intent(getActivity(), "师生桥", url);
                }
            }
        });
        // Started only after the size and data are set.
        cvpBanner.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoJump in onPause, so the banner only turns while the page is visible.
        // The class list is also reloaded each time the page comes back.
        cvpBanner.startAutoJump();
        load_myclass();
    }

    @Override
    public void onPause() {
        super.onPause();
        cvpBanner.stopAutoJump();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View v) {
        // 标题栏和空页面上的按钮
        addClass();
    }

    /** 空页面上的创建/加入按钮 */
    protected int getAddButton() {
        return R.id.btn_create;
    }

    protected void addClass() {
        TClassAddOrEditAct.intent(getActivity());
    }

    protected void openClass(ClassItem item) {
        TClassDetailAct.intent(getActivity(), item);
    }

    protected CommonAdapter<ClassItem> newAdapter(ArrayList<ClassItem> list) {
        return new TClassAdapter(getActivity(), list);
    }

    /**
     * 我的班级
     */
    public void load_myclass() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        // The same endpoint serves both roles; the current user's type tells them apart.
        param.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        Call<ResClassList> rb = classApi.myclass(param);
        request(rb, new Callback<ResClassList>() {
            @Override
            public void onResponse(Call<ResClassList> call, Response<ResClassList> response) {
                ResClassList rb = response.body();
                if (rb != null && listView != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // A null or empty list both show the empty view.
                        if (rb.myclass != null && rb.myclass.size() > 0) {
                            list = rb.myclass;
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            list = new ArrayList<>();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        refreshAdapter();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassList> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * newAdapter is consulted only once. A subclass's adapter choice cannot change after the first
     * load.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = newAdapter(list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
