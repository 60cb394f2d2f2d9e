package com.caltelor.tsbridge.module.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.utils.LList;
import com.caltelor.tsbridge.view.PagerSlidingTabStrip;
import com.droid.base.activity.BaseActivity;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师消息列表
 */
public class TMsgListAct extends BaseActivity {

    private List<BaseFragment> fragments;
    TMsgTaskFrag tMsgTaskFrag;// 作业消息
    TMsgClassFrag tMsgClassFrag;// 班级消息
    TMsgSystemFrag tMsgSystemFrag;// 系统消息
    FragmentAdapter adapter;
    private int selectIndex = 0;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;

    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;

    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.tv_system_num)
    TextView tvSystemNum;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_msg_list;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("消息");
        initViewPager();
        initTab();


        getTeacherMsg();
        getOprateMsg("2");// 更新作业消息
    }

    public void getTeacherMsg() {
        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        param.put("isnew", "1");
        Call<ResTeacherMsg> rb = userApi.getteachermsg_num(param);
        setIs1Request(false);
        request(rb, new Callback<ResTeacherMsg>() {

            @Override
            public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
                ResTeacherMsg rb = response.body();
                if (rb != null) {

                    L.i(rb.toString());
                    if (rb.code == 200) {
                        if (rb.classnum > 0) {
                            tvClassNum.setVisibility(View.VISIBLE);
                            tvClassNum.setText(rb.classnum + "");
                        } else {
                            tvClassNum.setVisibility(View.GONE);
                        }
                        if (rb.noticenum > 0) {
                            tvSystemNum.setVisibility(View.VISIBLE);
                            tvSystemNum.setText(rb.noticenum + "");
                        } else {
                            tvSystemNum.setVisibility(View.GONE);
                        }
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResTeacherMsg> call, Throwable throwable) {

            }
        }, null);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    private void initViewPager() {
        List<String> title = new ArrayList<String>();
        title.add("作业消息");
        title.add("班级消息");
        title.add("系统消息");
        fragments = new ArrayList<BaseFragment>();

        tMsgTaskFrag = new TMsgTaskFrag();
        tMsgClassFrag = new TMsgClassFrag();
        tMsgSystemFrag = new TMsgSystemFrag();
        fragments.add(tMsgTaskFrag);
        fragments.add(tMsgClassFrag);
        fragments.add(tMsgSystemFrag);

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        vpFragmentTabs.setAdapter(adapter);
        vpFragmentTabs.setOffscreenPageLimit(2);
        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);
    }


    @SuppressWarnings("ResourceAsColor")
    private void initTab() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        ptTabs.setShouldExpand(true);
        ptTabs.setDividerColor(Color.TRANSPARENT);
        ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
        ptTabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        ptTabs.setTextColor(Color.parseColor("#363636"));
        ptTabs.setSelectedTextColor(Color.parseColor("#68caf9"));
        ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }

    /**
     * 页面事物管理类
     */
    private class FragmentAdapter extends FragmentPagerAdapter implements
            ViewPager.OnPageChangeListener {

        private List<String> title;
        private List<BaseFragment> data;

        public FragmentAdapter(FragmentManager fm, List<String> title,
                               List<BaseFragment> data) {
            super(fm);
            this.title = title;
            this.data = data;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LList.getElement(title, position);
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(data, position);
        }

        @Override
        public int getCount() {
            return LList.getCount(title);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectIndex = position;
            L.i("onPageSelected  " + position);
            if (selectIndex == 1) {
                tvClassNum.setVisibility(View.GONE);
                getOprateMsg("1");// 更新班级消息
            } else if (selectIndex == 2) {
                tvSystemNum.setVisibility(View.GONE);
                getOprateMsg("3");// 更新系统消息
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    public static void intent(Activity baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, TMsgListAct.class);
        baseActivity.startActivity(intent);
    }

    public void getOprateMsg(String category) {
        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", category);// 1-班级消息，2-作业消息，3-系统消息
        param.put("usertype", UserManager.getCurrentType());

        Call<ResponseBase> rb = userApi.getmsg_oprate(param);
        setIs1Request(false);
        request(rb, new Callback<ResponseBase>() {

            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {

                    L.i(rb.toString());
                    if (rb.code == 200) {

                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }
}
