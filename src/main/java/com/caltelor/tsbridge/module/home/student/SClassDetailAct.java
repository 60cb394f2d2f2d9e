/*
 * Shows a student's view of one class: the launching intent supplies a ClassItem, a class-detail
 * request fills in the class name, avatar and subject, and two pager tabs show that class's
 * members and notices. initActivity reads the extra and starts the request. Only a response with
 * code 200 builds the pager and tab strip, hands the teacher to the member-list fragment and fills
 * the header. The edit and share icons read the classDetail and teacher_name fields that response
 * sets, so what they do depends on the request having succeeded. FragmentAdapter serves both the
 * pager pages and the tab titles from two parallel lists.
 */
package com.caltelor.tsbridge.module.home.student;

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
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.common.entity.StudentItem;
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

public class SClassDetailAct extends BaseActivity {
    /**
     * Read from the launching intent; only its cid is used here, as the request parameter.
     */
    ClassItem classItem;
    /**
     * Null until a response with code 200 arrives; setData and showShare check for this, while the
     * edit icon passes it on unchecked.
     */
    ClassDetail classDetail;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_class_edit)
    ImageView ivClassEdit;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.iv_class_share)
    ImageView iv_class_share;
    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;
    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    private List<BaseFragment> fragments;

    SStudentListFrag sStudentListFrag;
    SNoticeFrag sNoticeFrag;
    FragmentAdapter adapter;
    /**
     * Position of the last page reported selected, written by FragmentAdapter.onPageSelected.
     */
    private int selectIndex;
    /**
     * Built from the response's teacherinfo; if the response has none it stays null and is still
     * handed to the member list.
     */
    StudentItem teacherInfo;
    String teacher_name;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_class_detail;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Launch through intent() so this extra is present, because get_classdetail reads
        // classItem.cid right away.
        classItem = (ClassItem) getIntent().getSerializableExtra("classItem");
        get_classdetail();
    }


    private void initViewPager() {//初始化viewpager
        // Titles and fragments are added in the same order, so position 0 is the member list and
        // position 1 the notices; getCount follows the titles, so the two lists must stay the same
        // length.
        List<String> title = new ArrayList<>();
        title.add("班级成员");
        title.add("公告");

        fragments = new ArrayList<>();
        sStudentListFrag = new SStudentListFrag();
        // Both fragments get the class id from classDetail, so this method must run only after
        // classDetail has been set.
        sStudentListFrag.setCid(classDetail.cid);
        sNoticeFrag = new SNoticeFrag();
        sNoticeFrag.setCid(classDetail.cid);

        fragments.add(sStudentListFrag);
        fragments.add(sNoticeFrag);

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        vpFragmentTabs.setAdapter(adapter);
        // A limit of 2 covers both existing pages, so neither fragment is destroyed when the user
        // switches tabs.
        vpFragmentTabs.setOffscreenPageLimit(2);
        // The adapter is registered as the strip's page-change listener so that its onPageSelected
        // can track selectIndex.
        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);
    }

    private void initTab() {
        // Sizes given in dip are multiplied by the screen density, and the cast drops fractions;
        // for example 14 dip at density 3.0 gives 42 px text. The indicator padding of 150 is
        // passed without conversion.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //设置是否组成一体
        ptTabs.setShouldExpand(true);
        //标签之间的分隔线
        ptTabs.setDividerColor(Color.TRANSPARENT);
        //底部横线高度
        ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        //底部横线颜色
        ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
        //标签文字大小
        ptTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        //标签文字颜色
        ptTabs.setTextColor(Color.parseColor("#333333"));
        //选中文字颜色
        ptTabs.setSelectedTextColor(Color.parseColor("#28b4f6"));
        //标签底部指示线宽度
        ptTabs.setIndicatorPaddingLeftAndRight(150);
        //标签底部指示线高度
        ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // Unlike the literal colours above, the indicator colour comes from the app's colour
        // resources.
        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }

    @OnClick({R.id.iv_back, R.id.iv_class_edit, R.id.iv_class_share})
    public void onClick(View v) {
        // All three icons share this handler, which branches on the view id.
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_class_share:
                showShare();
                break;
            case R.id.iv_class_edit:
                // Passes classDetail and teacher_name as they are; before the detail response
                // arrives, both are still null.
                SClassManagerAct.intent(this, classDetail, teacher_name);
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
     * The invite link carries classDetail.cid, so this needs a loaded detail (before that a tap
     * does nothing); the titles use the current user's name.
     */
    void showShare() {
        if (classDetail == null) {
            return;
        }
        // The dialog is fully configured before shows(); the invite URL carries the class id and
        // os=1 as query parameters.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.title = "邀请学生";
        shareDialog.setAvatarUrl("http://www.class-invite.example/public/homework/images/common/icon.png");
        shareDialog.setWapUrl("http://www.class-invite.example/user/user/invitestudent?cid=" + classDetail.cid + "&os=1");
        ShareTextBean bean = new ShareTextBean();
        bean.wxTitle = "学生\"" + UserManager.getUser().name + "\"邀请您加入班级";
        bean.wbTitle = "学生\"" + UserManager.getUser().name + "\"邀请您加入班级";
        bean.wxDesc = "  ";
        shareDialog.setShareTextBean(bean);
        // Both callbacks are empty, so the share result has no effect on this screen.
        shareDialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType shareType) {

            }

            @Override
            public void onComplete(int type, boolean isSuccess, String msg) {
                //分享结束
            }
        });
        shareDialog.shows();
    }

    /**
     * Stores the class under the "classItem" key, which initActivity reads back with
     * getSerializableExtra.
     */
    public static void intent(Activity activity, ClassItem classItem) {
        Intent intent = new Intent();
        intent.putExtra("classItem", classItem);
        intent.setClass(activity, SClassDetailAct.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the request from the shared base parameters plus the class id and the current user
     * type, then passes the call and callback to the base class's request method.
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
                ResClassDetail rb = response.body();
                // A null body or a non-200 code leaves classDetail unset, so the pager, tabs and
                // header are never built; a non-200 code hands rb.msg to t instead.
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        classDetail = rb.classinfo;
                        // The teacher fields are assigned only when teacherinfo is present;
                        // otherwise they keep their previous values, which are null on the first
                        // load.
                        if(rb.teacherinfo!=null) {
                            teacherInfo = new StudentItem();
                            teacherInfo.uid = rb.teacherinfo.uid;
                            teacherInfo.picurl=rb.teacherinfo.picurl;
                            teacherInfo.name=rb.teacherinfo.name;
                            teacher_name=rb.teacherinfo.name;
                        }
                        // The order matters: initViewPager needs classDetail and creates
                        // sStudentListFrag, setTeacher then uses that fragment, and setData fills
                        // the header last.
                        initViewPager();
                        initTab();

                        sStudentListFrag.setTeacher(teacherInfo);
                        setData();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassDetail> call, Throwable t) {

            }
        }, null);
    }

    private void setData() {
        if (classDetail != null) {
            tvClassName.setText(classDetail.name);
            // The avatar is loaded with a translucent white colour (alpha 0x60) and 3 as the
            // border arguments.
            AvatarLoadUtil.loadAvatarWithTransBorder(classDetail.picurl, ivAvatar, Color.parseColor("#60ffffff"), 3);
            // The subject name is looked up by subjectid in the shared DatasCommonManager
            // instance.
            tvSubject.setText(DatasCommonManager.getInstance().getSubjectNameById(classDetail.subjectid));
        }
    }


    /**
     * Serves as the pager's adapter and as the tab strip's page listener; pages and titles are
     * looked up by the same position in the two lists.
     */
    private class FragmentAdapter extends FragmentPagerAdapter
            implements ViewPager.OnPageChangeListener {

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

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            // Only the selected position is recorded; the scroll callbacks around it do nothing.
            selectIndex = position;

        }

        public void onPageScrollStateChanged(int state) {

        }
    }
}
