/*
 * Shows one class to a teacher, using the cid from the ClassItem passed in the intent. Every
 * onResume fetches the class detail from the server. The first successful response builds a
 * two-page pager (student list and notices) and styles the tab strip, and every successful
 * response refreshes the name, avatar and grade header. classDetail is the shared state that the
 * edit button, the invite-new share dialog and setData all read, and each of them does nothing
 * until a load has succeeded. An OK result for request code 100 closes the screen.
 */
package com.caltelor.tsbridge.module.home.teacher;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.entity.ResClassDetail;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.AvatarLoadUtil;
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

public class TClassDetailAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_class_edit)
    ImageView ivClassEdit;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.btn_invite_exists)
    Button btnInviteExists;
    @BindView(R.id.btn_invite_new)
    Button btnInviteNew;
    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;
    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.imageView)
    ImageView imageView;

    TStudentListFrag tStudentListFrag;
    TNoticeFrag tNoticeFrag;
    private List<BaseFragment> fragments;
    FragmentAdapter adapter;
    /**
     * Updated by the adapter's onPageSelected with the index of the page currently shown.
     */
    private int selectIndex;
    /**
     * Read from the intent in initActivity. Its cid drives both the detail request and the
     * invite-existing button, so it has to be present before the first onResume.
     */
    ClassItem classItem;
    /**
     * Replaced on each response with code 200, and null until the first one arrives.
     */
    ClassDetail classDetail;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_detail;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        classItem = (ClassItem) getIntent().getSerializableExtra("classItem");
    }

    /**
     * Cleared only after a response with code 200, so a rejected or empty first load leaves the
     * pager to be built on a later resume.
     */
    boolean first_load = true;
    /**
     * Requires classDetail to be set, since both fragments take its cid. Titles and fragments are
     * index-aligned: position 0 is the student list and position 1 the notices. Each call creates
     * new fragments and a new adapter.
     */
    private void initViewPager() {
        List<String> title = new ArrayList<>();
        title.add("学生");
        title.add("公告");
        fragments = new ArrayList<>();
        tStudentListFrag = new TStudentListFrag();
        tStudentListFrag.setCid(classDetail.cid);
        tNoticeFrag = new TNoticeFrag();
        tNoticeFrag.setCid(classDetail.cid);
        fragments.add(tStudentListFrag);
        fragments.add(tNoticeFrag);
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        vpFragmentTabs.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        vpFragmentTabs.setOffscreenPageLimit(2);
        // The adapter is handed to the tab strip as its page-change listener, and its
        // onPageSelected then records selectIndex.
        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);
    }
    /**
     * 设置tabs属性的方法
     */
    private void initTab() {
        // applyDimension converts dp to pixels with the screen density. At density 2.0, the 14 dp
        // text size becomes 28 px and the 1 dp indicator becomes 2 px. The 0 dp underline stays 0
        // at any density.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置Tab是自动填充满屏幕的
        ptTabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        ptTabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        // 设置Tab底部线的颜色
        ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
        // 设置Tab标题文字的大小
        ptTabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        // 设置Tab标题文字的颜色
        ptTabs.setTextColor(Color.parseColor("#666666"));
        // 设置选中Tab文字的颜色
        ptTabs.setSelectedTextColor(Color.parseColor("#28b4f6"));
        ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ptTabs.setIndicatorPaddingLeftAndRight(200);
        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }

    @OnClick({R.id.iv_back, R.id.iv_class_edit, R.id.btn_invite_exists, R.id.btn_invite_new})
    public void onClick(View view) {
        // Invite-existing uses classItem.cid from the intent, so it works before the detail loads.
        // Edit and invite-new depend on classDetail instead.
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_class_edit:
                // Before the first successful load there is no classDetail to pass, so nothing opens.
                if (classDetail != null) {
                    TClassManagerAct.intent(this, classDetail);
                }
                break;
            case R.id.btn_invite_exists:
                TClassExistsStudentAct.intent(this, classItem.cid);
                break;
            case R.id.btn_invite_new:
                showShare();
                break;
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Runs on first show and again after returning from any screen opened here, so the header
     * always reflects freshly loaded data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        get_classdetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one TClassEditNameAct.intent starts with. An OK result for it
        // finishes this activity too, and any other result is ignored.
        if (resultCode == RESULT_OK) {
            if(requestCode == 100){
                finish();
            }
        }
    }

    /**
     * Serves pages and titles from two lists that must keep the same order. getCount counts
     * titles, so the title list decides how many pages exist.
     */
    private class FragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        //Tab标题
        private List<String> title;
        private List<BaseFragment> data;

        public FragmentAdapter(FragmentManager fm, List<String> title, List<BaseFragment> data) {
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
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 进入
     */
    public static void intent(Activity activity, ClassItem classItem) {
        Intent intent = new Intent();
        intent.putExtra("classItem", classItem);
        intent.setClass(activity, TClassDetailAct.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the request from the basic parameters plus the class cid and the current user type,
     * then passes the call and callback to request.
     */
    public void get_classdetail() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("cid", classItem.cid);
        param.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        Call<ResClassDetail> rb = classApi.classdetail(param);
        request(rb, new Callback<ResClassDetail>() {
            @Override
            public void onResponse(Call<ResClassDetail> call, Response<ResClassDetail> response) {
                final ResClassDetail rb = response.body();
                // A null body is dropped without any action, as is a transport failure in
                // onFailure. Only code 200 changes state, and any other code hands rb.msg to t.
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        classDetail = rb.classinfo;
                        if (first_load) {
                            initViewPager();
                            initTab();
                        }
                        first_load = false;
                        setData();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassDetail> call, Throwable throwable) {

            }
        }, null);

    }

    /**
     * Fills the header from classDetail. The numeric grade id is turned into a display name
     * through DatasCommonManager.
     */
    private void setData() {
        if (classDetail != null) {
            tvClassName.setText(classDetail.name);
            // #60ffffff is white with alpha 0x60, which is 96 of 255 or about 38 percent opacity.
            AvatarLoadUtil.loadAvatarWithTransBorder(classDetail.picurl,ivAvatar,Color.parseColor("#60ffffff"),3);
            tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(classDetail.gradeid));
        }
    }

    /**
     * Needs a loaded classDetail because the invite link carries its cid and the share texts carry
     * its name. The share listener ignores both start and completion, so nothing here reacts to
     * the outcome of the share.
     */
    void showShare() {
        if (classDetail == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        dialog.title = "邀请新学生";
        dialog.setAvatarUrl("http://www.app.example/public/homework/images/common/icon.png");
        // The link's query carries this class's cid, so the invitation points at this class.
        dialog.setWapUrl("http://www.app.example/user/user/invitestudent?cid="+classDetail.cid+"&os=1");


        ShareTextBean textBean = new ShareTextBean();
        textBean.wxTitle = "师生桥";
        // The user's name comes from UserManager and the class name from the refreshed detail.
        textBean.wbTitle = "老师\""+UserManager.getUser().name+"\"邀请你加入\""+classDetail.name+"\"";
        textBean.wxDesc = "老师\""+UserManager.getUser().name+"\"邀请你加入\""+classDetail.name+"\"";

        dialog.setShareTextBean(textBean);
        dialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType type) {

            }

            @Override
            public void onComplete(int type, boolean isSuccess, String errorMsg) {

            }
        });
        dialog.shows();
    }

}
