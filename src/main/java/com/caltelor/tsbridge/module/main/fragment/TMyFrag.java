/*
 * Shows the current user's profile screen. getUser fetches user info on requestData and on every
 * onResume, caches the user in UserManager, and fills the name, points, avatar and membership
 * badges from the response. One onClick serves all eight bound clickable views and opens the
 * screen matching the view id, except share, which builds a share dialog. Choosing a share
 * platform calls postScore, which posts a score request without a loading indicator and ignores
 * its result. The VIP list field is replaced by each successful response.
 */
package com.caltelor.tsbridge.module.main.fragment;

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
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.my.FeedAct;
import com.caltelor.tsbridge.module.my.MyScoreAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.my.teacher.TMsgListAct;
import com.caltelor.tsbridge.module.my.teacher.TMyInfoAct;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMyFrag extends BaseFragment{
    /**
     * Filled by TMyFrag$$ViewBinder and nulled on unbind, so these fields are usable only while
     * bound.
     */
    @BindView(R.id.imageView)          ImageView imageView;
    @BindView(R.id.iv_my_msg)          ImageView ivMyMsg;
    @BindView(R.id.iv_my_avatar)       ImageView ivMyAvatar;
    @BindView(R.id.tv_my_name)         TextView tvMyName;
    @BindView(R.id.rl_my_shareapp)     RelativeLayout rlMyShareapp;
    @BindView(R.id.rl_my_feedback)     RelativeLayout rlMyFeedback;
    @BindView(R.id.rl_my_set)          RelativeLayout rlMySet;
    @BindView(R.id.tv_my_score)        TextView tvMyScore;
    @BindView(R.id.rl_my_vip)          RelativeLayout rlMyVip;
    @BindView(R.id.rl_activate)        RelativeLayout rlActivateCode;
    @BindView(R.id.iv_my_vip_chu)      ImageView ivMyVipChu;
    @BindView(R.id.iv_my_vip_gao)      ImageView ivMyVipGao;
    @BindView(R.id.ll_my_vip)          LinearLayout llMyVip;

    /**
     * Replaced wholesale by the response's vipinfo in getUser; the initial empty list only matters
     * before the first successful response.
     */
    private ArrayList<VipInfos> list =new ArrayList<>();

    @Override
    protected void initFragment(Bundle savedInstanceState) {}

    @Override
    protected int getToolbarLayout() { return 0; }

    @Override
    protected int getLayout() { return R.layout.fragment_t_my; }

    @Override
    protected void requestData() {
        // getUser is also called from onResume.
        getUser();
    }

    @Override
    protected void requestDone() {}



    @OnClick({R.id.rl_my_shareapp,R.id.rl_my_feedback,R.id.rl_my_set,R.id.iv_my_avatar,R.id.iv_my_msg,
    R.id.tv_my_score,R.id.rl_my_vip,R.id.rl_activate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_score://积分
                MyScoreAct.intent(getActivity());
                break;
            case R.id.iv_my_avatar://进入到个人信息编辑页面
                TMyInfoAct.intent(getActivity());
                break;
            case R.id.iv_my_msg://我的消息
                TMsgListAct.intent(getActivity());
                break;
            case R.id.rl_my_vip://订单购买
                MyOrderAct.intent(getActivity(),"myorder");
                break;
            case R.id.rl_activate://激活码
                ActivateCodeAct.intent(getActivity());
                break;
            // The score is awarded when a platform is chosen in the share dialog (onStart).
            case R.id.rl_my_shareapp:
                showShare();
                break;
            case R.id.rl_my_feedback://反馈
                FeedAct.intent(getActivity());
                break;
            case R.id.rl_my_set://设置
                SetAct.intent(getActivity());
                break;
            default:break;
        }
    }

    /**
     * Choosing a platform awards the share points; the outcome of the share has no effect.
     */
    void showShare(){
        // The dialog is built fresh on each tap, so no share state carries over between taps.
        ShareDialog dialog=new ShareDialog(getActivity());
        dialog.setAvatarUrl("http://www.edu-app.example/public/homework/images/common/icon.png");
        dialog.setWapUrl("http://www.edu-app.example/user/user/recommandteacher?os=1");
        ShareTextBean textBean=new ShareTextBean();
        textBean.wxTitle="师生桥--交互式个性化学习平台";
        textBean.wbTitle="师生桥--交互式个性化学习平台";
        textBean.wxDesc="作业发布轻松，客观题自动批改，班级组建更灵活，分层教育有效果。";
        dialog.setShareTextBean(textBean);
        dialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType type) { postScore(); }

            @Override
            public void onComplete(int type, boolean isSuccess, String msgError) {}
        });
        dialog.shows();
    }

    private void postScore(){
        UserApi userApi = Http.getInstance().create(UserApi.class);
        // Uses the same basic parameter map as getUser, plus type and os, both sent as the string
        // "1".
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("type", "1");
        param.put("os", "1");
        Call<ResUser> rb = userApi.postScore(param);
        // This flag is set just before the request call; getUser sets it to false, so the value in
        // effect is whichever request was made last.
        setIs1Request(true);
        // Both callbacks are empty, so neither success nor failure changes the screen; updated
        // points appear only after the next getUser.
        requestNoLoading(rb, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) { }
            @Override
            public void onFailure(Call<ResUser> call, Throwable throwable) { }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the fragment, so edits made on the screens opened from
        // onClick show up when the user comes back.
        getUser();

    }



    public void getUser() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        Call<ResUser> rb = userApi.getuserinfo(param);
        setIs1Request(false);
        request(rb, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                // A null body is ignored silently, as are network failures in onFailure below.
                ResUser rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // Only code 200 updates the screen; any other code passes the server's msg to
                    // t.
                    if (rb.code == 200) {
                        if (rb.userinfo != null) {
                            // The user is cached before any view is touched, so UserManager holds
                            // the fresh user even if a view update below throws.
                            UserManager.setUser(rb.userinfo);

                            if(list !=null){//这里集合记得做非空判断
                                list.clear();
                            }
                            list = rb.userinfo.vipinfo;
                            // Badge visibility depends on list size: 0 hides the container, 1
                            // shows it with the badge whose name matches the single entry, and 2
                            // shows both badges. A single entry matching neither name, or a size
                            // above 2, leaves the badges as they were.
                            if (list.size() == 0) {
                                llMyVip.setVisibility(View.GONE);
                            } else if (list.size() == 1) {
                                // The entry's name is compared against two fixed names, one for
                                // each badge view.
                                String membertype =list.get(0).name;
                                llMyVip.setVisibility(View.VISIBLE);
                                if (membertype.equals("初中会员")) {
                                    ivMyVipChu.setVisibility(View.VISIBLE);
                                    ivMyVipGao.setVisibility(View.GONE);
                                } else if(membertype.equals("高中会员")){
                                    ivMyVipGao.setVisibility(View.VISIBLE);
                                    ivMyVipChu.setVisibility(View.GONE);
                                }
                            } else if (list.size() == 2) {
                                llMyVip.setVisibility(View.VISIBLE);
                                ivMyVipGao.setVisibility(View.VISIBLE);
                                ivMyVipChu.setVisibility(View.VISIBLE);
                            }

                            // Falls back to the mobile number when name is null or empty, so an
                            // empty name shows the mobile instead.
                            if(TextUtils.isEmpty(rb.userinfo.name)){
                                tvMyName.setText(rb.userinfo.mobile);
                            }else{
                                tvMyName.setText(rb.userinfo.name);
                            }

                            tvMyScore.setText(rb.userinfo.points);

                            // Color.parseColor reads "#AARRGGBB", so the border is white with
                            // alpha 0x60 = 96/255, about 38% opaque.
                            Glide.with(getActivity()).load(rb.userinfo.picurl)
                                    .bitmapTransform(new CropCircleTransformation(getActivity())
                                            .setBorderColor(Color.parseColor("#60ffffff"))
                                            .setBorderWidth(3))
                                    .into(ivMyAvatar);
                        }
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable throwable) { }
        }, null);
    }


}
