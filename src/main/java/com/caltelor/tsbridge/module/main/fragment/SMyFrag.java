/*
 * Shows a student's profile page, with name or mobile number, points, a round avatar and
 * membership badges, plus entries that open other screens. Each resume fetches the user again and
 * asks the server whether a parents password exists, and that answer sets isSetParentsPwd, which
 * the return-to-home entry reads when tapped. That entry asks for the parents password in a dialog
 * and sends it with the uid and the device MAC address. Only a 200 reply then opens the home
 * screen. Starting a share posts a points request.
 */
package com.caltelor.tsbridge.module.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.VipInfos;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.my.FeedAct;
import com.caltelor.tsbridge.module.my.MyScoreAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.my.student.ParentsPwdAct;
import com.caltelor.tsbridge.module.my.student.SMsgListAct;
import com.caltelor.tsbridge.module.my.student.SMyInfoAct;
import com.caltelor.tsbridge.module.my.student.view.CustomDialog;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生-我的
 */

public class SMyFrag extends BaseFragment {
    private static final String TAG = "SMyFrag";
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_my_msg)
    ImageView ivMyMsg;
    @BindView(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.iv_my_vip_chu)
    ImageView ivMyVipChu;
    @BindView(R.id.iv_my_vip_gao)
    ImageView ivMyVipGao;
    @BindView(R.id.ll_my_vip)
    LinearLayout llMyVip;
    /**
     * Set from the dialog just before backSystem() runs, because backSystem() reads this field
     * rather than taking a parameter.
     */
    private String parentsPwd;
    @BindView(R.id.rl_my_vip)
    RelativeLayout rlMyVip;
    @BindView(R.id.rl_my_shareapp)
    RelativeLayout rlMyShareapp;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout rlMyFeedback;
    @BindView(R.id.rl_my_set)
    RelativeLayout rlMySet;
    @BindView(R.id.rl_parents)
    RelativeLayout rlParentsPwd;
    @BindView(R.id.rl_back_system)
    RelativeLayout rlBackSystem;
    @BindView(R.id.rl_activate)
    RelativeLayout rlActivateCode;
    /**
     * Starts false and is set only by isSetParents(). Until a 200 reply arrives, tapping
     * return-to-home sends the user to set a password.
     */
    private boolean isSetParentsPwd;
    /**
     * The object is replaced by the server's vipinfo list on each successful getUser().
     */
    private ArrayList<VipInfos> list = new ArrayList<VipInfos>();

    @Override
    protected void initFragment(Bundle savedInstanceState) {

    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running both requests on every resume means points, profile and password state are
        // current again after returning from screens such as ParentsPwdAct.
        getUser();//刷新我的积分
        isSetParents();
    }

    @Override
    protected void requestData() {
        getUser();
    }

    @Override
    protected void requestDone() {

    }

    /**
     * Each of the ten ids here has a case below. Most cases open another screen through that
     * screen's static intent helper, while share and return-to-home do more work.
     */
    @OnClick({R.id.rl_my_shareapp, R.id.rl_my_vip, R.id.rl_my_feedback,
            R.id.rl_my_set, R.id.iv_my_avatar, R.id.iv_my_msg, R.id.tv_my_score,
            R.id.rl_parents, R.id.rl_back_system, R.id.rl_activate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_score: //积分
                MyScoreAct.intent(getActivity());
                break;
            case R.id.iv_my_avatar: //个人信息
                SMyInfoAct.intent(getActivity());
                break;
            case R.id.iv_my_msg: //消息详情
                SMsgListAct.intent(getActivity());
                break;
            case R.id.rl_my_vip: //我的订单
                MyOrderAct.intent(getActivity(), "myorder");
                break;
            case R.id.rl_activate: //激活码
                ActivateCodeAct.intent(getActivity());
                break;
            case R.id.rl_my_shareapp: //邀请好友
                showShare();
                break;
            case R.id.rl_my_feedback: //反馈
                FeedAct.intent(getActivity());
                break;

            case R.id.rl_parents: //设置家长密码
                ParentsPwdAct.intent(getActivity());
                break;

            case R.id.rl_back_system: //返回系统桌面
                // The dialog is shown only when isSetParentsPwd is true, as isSetParents() found
                // on resume. Otherwise the user is sent to set a parents password first.
                if (isSetParentsPwd) {
                    // Declared final so the button listener below can read the entered password
                    // from it.
                    final CustomDialog.Buider mBuider = new CustomDialog.Buider(getActivity());
                    mBuider.setTitle("返回系统桌面");
                    mBuider.setPositivieButtonText("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored in the field because backSystem() reads the password from
                            // there.
                            parentsPwd = mBuider.getParentsPwd();
                            // When nothing is entered the dialog stays open and only a prompt is
                            // shown.
                            if (!TextUtils.isEmpty(parentsPwd) && !parentsPwd.equals("")) { //输入密码不为空
                                // backSystem() only starts an asynchronous request, so the dialog
                                // closes before the server has checked the password.
                                backSystem();
                                dialog.dismiss();
                            } else {
                                t("请输入家长密码");
                            }
                        }
                    });
                    mBuider.create().show();
                } else {
                    t("未设置家长密码,请设置家长密码");
                    ParentsPwdAct.intent(getActivity());
                }
                break;

            case R.id.rl_my_set: //设置
                SetAct.intent(getActivity());
                break;
        }
    }

    /**
     * Asks the server to check the parents password for this user and device. A 200 reply opens
     * the home screen, another code shows the server message, and a null body or a failed call
     * does nothing.
     */
    private void backSystem() {
        UserApi mApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("pwd", parentsPwd);
        // The device MAC address goes with the request, as in isSetParents(), so the check is tied
        // to this device as well as the uid.
        param.put("mac", MobileUtil.getMacAddress(getContext()));
        Call<ResponseBase> rb = mApi.get_prentspwd(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // Any code other than 200, including a wrong password, keeps the user in the
                    // app.
                    if (rb.code == 200) {
                        // Opens whichever home screen the phone has.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Reports a share to the server with fixed type and os values. Both outcomes of the call are
     * ignored, so nothing is shown and nothing is retried.
     */
    private void postScore() {
        UserApi mApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("type", "2");
        param.put("os", "1");
        Call<ResUser> rb = mApi.postScore(param);
        setIs1Request(false);
        requestNoLoading(rb, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {

            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {

            }
        });
    }


    /**
     * 获取用户信息
     */
    public void getUser() {
        // Fetches the current user and refreshes name, points, avatar and membership badges. A
        // null body or a failed call leaves the views as they were, and a non-200 code shows the
        // server message.
        UserApi mApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        Call<ResUser> rb = mApi.getuserinfo(param);
        setIs1Request(false);
        request(rb, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        if (rb.userinfo != null) {
                            // The user is cached in UserManager before any view is updated, so the
                            // cache is refreshed even if a later step stops early.
                            UserManager.setUser(rb.userinfo);

                            // The old list is emptied and then the field is pointed at the
                            // server's list, so the previous object is not used again.
                            if (list != null) {
                                list.clear();
                            }
                            list = rb.userinfo.vipinfo;
                            // Badge rules by list size, for example: 0 hides the row; 1 named 初中会员
                            // shows only chu; 1 named 高中会员 shows only gao; 2 shows both whatever
                            // the names are. A single entry with another name, or three or more
                            // entries, leaves the badge visibility as it was.
                            if (list.size() == 0) { //空集合
                                llMyVip.setVisibility(View.GONE);
                            } else if (list.size() == 1) {
                                String membertype = list.get(0).name;
                                llMyVip.setVisibility(View.VISIBLE);
                                if (membertype.equals("初中会员")) {
                                    ivMyVipChu.setVisibility(View.VISIBLE);
                                    ivMyVipGao.setVisibility(View.GONE);
                                } else if (membertype.equals("高中会员")) {
                                    ivMyVipGao.setVisibility(View.VISIBLE);
                                    ivMyVipChu.setVisibility(View.GONE);
                                }
                            } else if (list.size() == 2) {
                                llMyVip.setVisibility(View.VISIBLE);
                                ivMyVipGao.setVisibility(View.VISIBLE);
                                ivMyVipChu.setVisibility(View.VISIBLE);
                            }
                            // An empty or null real name falls back to showing the mobile number.
                            if (TextUtils.isEmpty(rb.userinfo.name)) {
                                tvMyName.setText(rb.userinfo.mobile); //手机号
                            } else {
                                tvMyName.setText(rb.userinfo.name); //真实姓名
                            }
                            tvMyScore.setText(rb.userinfo.points);
                            // The avatar is cropped to a circle with a translucent white border
                            // three units wide before going into ivMyAvatar.
                            Glide.with(getActivity()).load(rb.userinfo.picurl).
                                    bitmapTransform(new CropCircleTransformation(getActivity()).
                                            setBorderColor(Color.parseColor("#60ffffff")).
                                            setBorderWidth(3)).
                                    into(ivMyAvatar);
                        }
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {

            }
        }, null);
    }

    /**
     * 分享
     */
    void showShare() {
        // Builds the share dialog with a fixed icon and landing page. The same title is set for
        // both WeChat and Weibo, and the WeChat description is left empty.
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setAvatarUrl("http://www.sample-edu.example/public/homework/images/common/icon.png");
        dialog.setWapUrl("http://www.sample-edu.example/user/user/recommandstudent?os=1");
        ShareTextBean textBean = new ShareTextBean();
        textBean.wxTitle = "师生桥--交互式个性化学习平台";
        textBean.wbTitle = "师生桥--交互式个性化学习平台";
        textBean.wxDesc = "";
        dialog.setShareTextBean(textBean);
        dialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType shareType) {
                // Points are posted as soon as a share starts, whatever the outcome, since
                // onComplete does nothing.
                postScore();
            }

            @Override
            public void onComplete(int platform, boolean success, String message) {

            }
        });
        dialog.shows();
    }

    /**
     * 是否设置过家长密码
     */
    private void isSetParents() {
        // Asks the server whether a parents password exists for this user and device, and stores
        // the answer in isSetParentsPwd.
        UserApi mApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("mac", MobileUtil.getMacAddress(getContext()));
        Call<ResponseBase> rb = mApi.isset_parentspwd(param);
        setIs1Request(false);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // 500 means no password is set and also shows the server message. 200 means
                    // one is set. Any other code leaves the flag unchanged.
                    if (rb.code == 500) {
                        isSetParentsPwd = false; //没有设置过家长密码
                        t(rb.msg);
                    } else if (rb.code == 200) {
                        isSetParentsPwd = true; //不用再设置家长密码
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

}
