/*
 * Membership screen with two tabs, chosen through SegmentTabLayout: tab 0 (rlOrder) shows the
 * user's current memberships, and tab 1 (rlVip) sells eight plans as tappable tiles. getUser_2
 * fetches membership data and switches the has-vip and no-vip layouts. getPrice fills the tile
 * prices, and tapping a tile marks it selected, sets viptype and copies its price into
 * memberPrice. The pay button sends viptype to the server using the method in ali_wx. Alipay runs
 * on a worker thread and reports back through mhandler, while WeChat reports through the mReceiver
 * broadcast. Both success paths end in pay_Success, which refreshes membership and returns to tab
 * 0. The "openVip" intent extra is the shared state that decides which tab is shown: tab selection
 * writes it and myOrderOrVip reads it.
 */
package com.caltelor.tsbridge.module.my.student;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.VipInfos;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.PayApi;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.pay.PayResult;
import com.caltelor.tsbridge.module.pay.entity.ResAliPay;
import com.caltelor.tsbridge.module.pay.entity.ResVipPrice;
import com.caltelor.tsbridge.module.pay.entity.ResWechatPay;
import com.caltelor.tsbridge.module.pay.entity.VipPrice;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Two-segment tab bar whose titles come from titles. Index 0 pairs with rlOrder and index 1
     * with rlVip.
     */
    @BindView(R.id.tl_1)
    SegmentTabLayout tl1;
    /**
     * Purchase panel (tab 1). It is shown only while rlOrder is hidden, and the reverse.
     */
    @BindView(R.id.rl_vip)
    FrameLayout rlVip;
    @BindView(R.id.rl_order)
    FrameLayout rlOrder;

    //我的会员
    @BindView(R.id.not_vip)
    RelativeLayout notVipLayout;//没有会员
    /**
     * When a user holds both memberships, cLayoutVip and gLayoutVip are shown together inside this
     * layout.
     */
    @BindView(R.id.has_vip)
    LinearLayout hasVipLayout;//有会员
    @BindView(R.id.layout_vip_chu)
    LinearLayout cLayoutVip;//初中会员
    @BindView(R.id.layout_vip_gao)
    LinearLayout gLayoutVip;//高中会员
    @BindView(R.id.c_remain_day)
    TextView cRemainDay; //剩余多少天(初)
    @BindView(R.id.c_expire_time)
    TextView cExpireTime; //到期时间(初)
    @BindView(R.id.g_remain_day)
    TextView gRemainDay; //剩余多少天(高)
    @BindView(R.id.g_expire_time)
    TextView gExpireTime; //到期时间(高)

    //续费初中
    @BindView(R.id.c_layout_one)
    RelativeLayout cLayoutOne;
    @BindView(R.id.c_onetime)
    TextView cOneTime;
    @BindView(R.id.c_oneprice)
    TextView cOnePrice;

    @BindView(R.id.c_layout_three)
    RelativeLayout cLayoutThree;
    @BindView(R.id.c_threetime)
    TextView cThreeTime;
    @BindView(R.id.c_threeprice)
    TextView cThreePrice;

    @BindView(R.id.c_layout_six)
    RelativeLayout cLayoutSix;
    @BindView(R.id.c_sixtime)
    TextView cSixTime;
    @BindView(R.id.c_sixprice)
    TextView cSixPrice;

    @BindView(R.id.c_layout_year)
    RelativeLayout cLayoutYear;
    @BindView(R.id.c_yeartime)
    TextView cYearTime;
    @BindView(R.id.c_yearprice)
    TextView cYearPrice;

    //续费高中
    @BindView(R.id.g_layout_one)
    RelativeLayout gLayoutOne;
    @BindView(R.id.g_onetime)
    TextView gOneTime;
    @BindView(R.id.g_oneprice)
    TextView gOnePrice;

    @BindView(R.id.g_layout_three)
    RelativeLayout gLayoutThree;
    @BindView(R.id.g_threetime)
    TextView gThreeTime;
    @BindView(R.id.g_threeprice)
    TextView gThreePrice;

    @BindView(R.id.g_layout_six)
    RelativeLayout gLayoutSix;
    @BindView(R.id.g_sixtime)
    TextView gSixTime;
    @BindView(R.id.g_sixprice)
    TextView gSixPrice;

    @BindView(R.id.g_layout_year)
    RelativeLayout gLayoutYear;
    @BindView(R.id.g_yeartime)
    TextView gYearTime;
    @BindView(R.id.g_yearprice)
    TextView gYearPrice;

    /**
     * Its checked-change listener, set in initActivity, is the only thing that changes ali_wx.
     */
    @BindView(R.id.radioGroup)
    RadioGroup group;
    @BindView(R.id.now_pay)
    Button nowPayBtn;
    /**
     * Shows the selected tile's price with the leading "¥ " removed, for example "68" for a tile
     * showing "¥ 68".
     */
    @BindView(R.id.member_price)
    TextView memberPrice;//价格

    private int ali_wx = 1;//支付方式：1是支付宝 2是微信
    /**
     * Sent to the server as "vips". Tiles map one-to-one: c one, three, six and year give 101 to
     * 104, and g one, three, six and year give 201 to 204.
     */
    private String viptype = "201";//101~104 初中会员；201~204 高中会员

    /**
     * Replaced by the server's vipinfo list on each successful getUser_2. Index order decides
     * which panel an entry fills.
     */
    private ArrayList<VipInfos> list = new ArrayList<>();
    /**
     * Expected to hold eight entries in tile order: indexes 0 to 3 are the c tiles (one, three,
     * six, year) and 4 to 7 are the g tiles.
     */
    private ArrayList<VipPrice> price_list = new ArrayList<>();
    /**
     * Order matters: tab position 0 maps to the "myorder" extra and position 1 to "openvip".
     */
    String[] titles = {"我的会员", "开通会员/续费"};

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_my_order;
    }

    @Override
    protected void requestData() {

    }

    /**
     * Registers mReceiver before anything else, and onDestroy unregisters it. Both steps must stay
     * paired, or the second registration or the unregister call will fail.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {

        //动态注册微信支付结果广播
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WXPAY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, RECEIVER_NOT_EXPORTED stops broadcasts from other apps from
            // reaching mReceiver.
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }

        // This sets the initial tab from the launch extra before the tab data is set below.
        // onResume calls it again; the extra follows the tab shown, so returning keeps that tab.
        myOrderOrVip();

        tvTitle.setText("会员中心");
        // The tab listener is attached after myOrderOrVip has set the first tab.
        tl1.setTabData(titles);
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("onTabSelect->" + position);
                getIntent().putExtra("openVip", position == 0 ? "myorder" : "openvip");

                if (position == 0) {
                    // Refreshes membership every time tab 0 is chosen, so the status panel
                    // reflects any recent purchase.
                    getUser_2();//获取用户会员信息
                    rlOrder.setVisibility(View.VISIBLE);
                    rlVip.setVisibility(View.GONE);
                } else if (position == 1) {
                    // Resets the selection and viptype to 高中 one-month on every visit to tab 1.
                    setDefaultMemberType();//设置默认选中
                    rlOrder.setVisibility(View.GONE);
                    rlVip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("onTabReselect->" + position);
            }
        });


        // Because ali_wx starts at 1, a user who never touches the group pays with Alipay.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A press, or the checked state restored when the screen is recreated, sets the
                // payment method, so it always matches the checked radio button; -1 (after
                // clearCheck()) leaves it as it was.
                switch (checkedId) {
                    case R.id.alipay_radio:
                        ali_wx = 1;
                        break;
                    case R.id.wxpay_radio:
                        ali_wx = 2;
                        break;
                }
            }
        });
    }

    /**
     * Runs only from getPrice, and only after price_list holds exactly eight entries. Each price
     * goes through Double.toString and cutPrice, so 68.0 shows as "¥ 68" and 68.5 shows as "¥
     * 68.5". The "¥ " prefix must stay exactly two characters, because setPriceText strips the
     * first two characters.
     */
    private void setDefaultPrice() {

        cOnePrice.setText("¥ " + cutPrice(Double.toString(price_list.get(0).price)));
        cThreePrice.setText("¥ " + cutPrice(Double.toString(price_list.get(1).price)));
        cSixPrice.setText("¥ " + cutPrice(Double.toString(price_list.get(2).price)));
        cYearPrice.setText("¥ " + cutPrice(Double.toString(price_list.get(3).price)));
        gOnePrice.setText("¥ " + cutPrice(Double.toString(price_list.get(4).price)));
        gThreePrice.setText("¥ " + cutPrice(Double.toString(price_list.get(5).price)));
        gSixPrice.setText("¥ " + cutPrice(Double.toString(price_list.get(6).price)));
        gYearPrice.setText("¥ " + cutPrice(Double.toString(price_list.get(7).price)));
        //设置默认价格和默认选中的套餐，显示的价格与要买的套餐一致
        setDefaultMemberType();
    }

    /**
     * Puts the screen in the default selection, the g one-month tile. That tile is disabled and
     * gets white text, while the other seven tiles are enabled with black duration text and orange
     * price text. It also sets viptype to 201 and copies that tile's price into memberPrice.
     * Before prices load, the tile keeps its layout text, which must be at least two characters
     * long for setPriceText.
     */
    private void setDefaultMemberType() {

        gLayoutOne.setEnabled(false);//不可用
        gLayoutThree.setEnabled(true);
        gLayoutSix.setEnabled(true);
        gLayoutYear.setEnabled(true);
        cLayoutOne.setEnabled(true);
        cLayoutThree.setEnabled(true);
        cLayoutSix.setEnabled(true);
        cLayoutYear.setEnabled(true);

        cYearTime.setTextColor(Color.parseColor("#000000"));
        cYearPrice.setTextColor(Color.parseColor("#FFA235"));
        cOneTime.setTextColor(Color.parseColor("#000000"));
        cOnePrice.setTextColor(Color.parseColor("#FFA235"));
        cThreeTime.setTextColor(Color.parseColor("#000000"));
        cThreePrice.setTextColor(Color.parseColor("#FFA235"));
        cSixTime.setTextColor(Color.parseColor("#000000"));
        cSixPrice.setTextColor(Color.parseColor("#FFA235"));
        gOneTime.setTextColor(Color.parseColor("#FFFFFF"));
        gOnePrice.setTextColor(Color.parseColor("#FFFFFF"));
        gThreeTime.setTextColor(Color.parseColor("#000000"));
        gThreePrice.setTextColor(Color.parseColor("#FFA235"));
        gSixTime.setTextColor(Color.parseColor("#000000"));
        gSixPrice.setTextColor(Color.parseColor("#FFA235"));
        gYearTime.setTextColor(Color.parseColor("#000000"));
        gYearPrice.setTextColor(Color.parseColor("#FFA235"));

        viptype = "201";
        //设置默认价格
        memberPrice.setText(setPriceText(gOnePrice.getText().toString()));
    }

    @Override
    protected void requestDone() {

    }

    /**
     * Each tile case repeats one pattern: disable only the tapped tile, set every other tile back
     * to enabled with black and orange text, turn the tapped tile's texts white, set its viptype,
     * and copy its price. A disabled view receives no clicks, so tapping the tile that is already
     * selected does nothing.
     */
    @OnClick({R.id.iv_back, R.id.c_layout_one, R.id.c_layout_three, R.id.c_layout_six, R.id.c_layout_year,
            R.id.g_layout_one, R.id.g_layout_three, R.id.g_layout_six, R.id.g_layout_year, R.id.now_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Calls the base activity's back handling directly, which finishes the screen in
                // the usual case.
                super.onBackPressed();
                break;
            case R.id.c_layout_one:
                cLayoutOne.setEnabled(false);//不可用
                cLayoutThree.setEnabled(true);
                cLayoutSix.setEnabled(true);
                cLayoutYear.setEnabled(true);

                gLayoutOne.setEnabled(true);
                gLayoutThree.setEnabled(true);
                gLayoutSix.setEnabled(true);
                gLayoutYear.setEnabled(true);

                cOneTime.setTextColor(Color.parseColor("#FFFFFF"));
                cOnePrice.setTextColor(Color.parseColor("#FFFFFF"));
                cThreeTime.setTextColor(Color.parseColor("#000000"));
                cThreePrice.setTextColor(Color.parseColor("#FFA235"));
                cSixTime.setTextColor(Color.parseColor("#000000"));
                cSixPrice.setTextColor(Color.parseColor("#FFA235"));
                cYearTime.setTextColor(Color.parseColor("#000000"));
                cYearPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#000000"));
                gOnePrice.setTextColor(Color.parseColor("#FFA235"));
                gThreeTime.setTextColor(Color.parseColor("#000000"));
                gThreePrice.setTextColor(Color.parseColor("#FFA235"));
                gSixTime.setTextColor(Color.parseColor("#000000"));
                gSixPrice.setTextColor(Color.parseColor("#FFA235"));
                gYearTime.setTextColor(Color.parseColor("#000000"));
                gYearPrice.setTextColor(Color.parseColor("#FFA235"));
                viptype = "101";

                //获取当前价格
                memberPrice.setText(setPriceText(cOnePrice.getText().toString()));
                break;
            case R.id.c_layout_three:
                cLayoutOne.setEnabled(true);
                cLayoutThree.setEnabled(false);//不可用
                cLayoutSix.setEnabled(true);
                cLayoutYear.setEnabled(true);

                gLayoutOne.setEnabled(true);
                gLayoutThree.setEnabled(true);
                gLayoutSix.setEnabled(true);
                gLayoutYear.setEnabled(true);

                cThreePrice.setTextColor(Color.parseColor("#FFFFFF"));
                cThreeTime.setTextColor(Color.parseColor("#FFFFFF"));
                cOneTime.setTextColor(Color.parseColor("#000000"));
                cOnePrice.setTextColor(Color.parseColor("#FFA235"));
                cSixTime.setTextColor(Color.parseColor("#000000"));
                cSixPrice.setTextColor(Color.parseColor("#FFA235"));
                cYearTime.setTextColor(Color.parseColor("#000000"));
                cYearPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#000000"));
                gOnePrice.setTextColor(Color.parseColor("#FFA235"));
                gThreeTime.setTextColor(Color.parseColor("#000000"));
                gThreePrice.setTextColor(Color.parseColor("#FFA235"));
                gSixTime.setTextColor(Color.parseColor("#000000"));
                gSixPrice.setTextColor(Color.parseColor("#FFA235"));
                gYearTime.setTextColor(Color.parseColor("#000000"));
                gYearPrice.setTextColor(Color.parseColor("#FFA235"));

                memberPrice.setText(setPriceText(cThreePrice.getText().toString()));
                // Unlike some other cases, the price is copied before viptype is set. The order
                // within a case does not matter, because both run before the click returns.
                viptype = "102";
                break;
            case R.id.c_layout_six:
                cLayoutOne.setEnabled(true);
                cLayoutThree.setEnabled(true);
                cLayoutSix.setEnabled(false);//不可用
                cLayoutYear.setEnabled(true);

                gLayoutOne.setEnabled(true);
                gLayoutThree.setEnabled(true);
                gLayoutSix.setEnabled(true);
                gLayoutYear.setEnabled(true);

                cSixTime.setTextColor(Color.parseColor("#FFFFFF"));
                cSixPrice.setTextColor(Color.parseColor("#FFFFFF"));
                cOneTime.setTextColor(Color.parseColor("#000000"));
                cOnePrice.setTextColor(Color.parseColor("#FFA235"));
                cThreeTime.setTextColor(Color.parseColor("#000000"));
                cThreePrice.setTextColor(Color.parseColor("#FFA235"));
                cYearTime.setTextColor(Color.parseColor("#000000"));
                cYearPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#000000"));
                gOnePrice.setTextColor(Color.parseColor("#FFA235"));
                gThreeTime.setTextColor(Color.parseColor("#000000"));
                gThreePrice.setTextColor(Color.parseColor("#FFA235"));
                gSixTime.setTextColor(Color.parseColor("#000000"));
                gSixPrice.setTextColor(Color.parseColor("#FFA235"));
                gYearTime.setTextColor(Color.parseColor("#000000"));
                gYearPrice.setTextColor(Color.parseColor("#FFA235"));

                viptype = "103";
                memberPrice.setText(setPriceText(cSixPrice.getText().toString()));
                break;
            case R.id.c_layout_year:
                cLayoutOne.setEnabled(true);
                cLayoutThree.setEnabled(true);
                cLayoutSix.setEnabled(true);
                cLayoutYear.setEnabled(false);//不可用

                gLayoutOne.setEnabled(true);
                gLayoutThree.setEnabled(true);
                gLayoutSix.setEnabled(true);
                gLayoutYear.setEnabled(true);

                cYearTime.setTextColor(Color.parseColor("#FFFFFF"));
                cYearPrice.setTextColor(Color.parseColor("#FFFFFF"));
                cOneTime.setTextColor(Color.parseColor("#000000"));
                cOnePrice.setTextColor(Color.parseColor("#FFA235"));
                cThreeTime.setTextColor(Color.parseColor("#000000"));
                cThreePrice.setTextColor(Color.parseColor("#FFA235"));
                cSixTime.setTextColor(Color.parseColor("#000000"));
                cSixPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#000000"));
                gOnePrice.setTextColor(Color.parseColor("#FFA235"));
                gThreeTime.setTextColor(Color.parseColor("#000000"));
                gThreePrice.setTextColor(Color.parseColor("#FFA235"));
                gSixTime.setTextColor(Color.parseColor("#000000"));
                gSixPrice.setTextColor(Color.parseColor("#FFA235"));
                gYearTime.setTextColor(Color.parseColor("#000000"));
                gYearPrice.setTextColor(Color.parseColor("#FFA235"));

                viptype = "104";
                memberPrice.setText(setPriceText(cYearPrice.getText().toString()));
                break;
            // Produces the same state as setDefaultMemberType.
            case R.id.g_layout_one:
                gLayoutOne.setEnabled(false);//不可用
                gLayoutThree.setEnabled(true);
                gLayoutSix.setEnabled(true);
                gLayoutYear.setEnabled(true);

                cLayoutOne.setEnabled(true);
                cLayoutThree.setEnabled(true);
                cLayoutSix.setEnabled(true);
                cLayoutYear.setEnabled(true);

                cYearTime.setTextColor(Color.parseColor("#000000"));
                cYearPrice.setTextColor(Color.parseColor("#FFA235"));
                cOneTime.setTextColor(Color.parseColor("#000000"));
                cOnePrice.setTextColor(Color.parseColor("#FFA235"));
                cThreeTime.setTextColor(Color.parseColor("#000000"));
                cThreePrice.setTextColor(Color.parseColor("#FFA235"));
                cSixTime.setTextColor(Color.parseColor("#000000"));
                cSixPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#FFFFFF"));
                gOnePrice.setTextColor(Color.parseColor("#FFFFFF"));
                gThreeTime.setTextColor(Color.parseColor("#000000"));
                gThreePrice.setTextColor(Color.parseColor("#FFA235"));
                gSixTime.setTextColor(Color.parseColor("#000000"));
                gSixPrice.setTextColor(Color.parseColor("#FFA235"));
                gYearTime.setTextColor(Color.parseColor("#000000"));
                gYearPrice.setTextColor(Color.parseColor("#FFA235"));

                viptype = "201";

                //获取当前价格
                memberPrice.setText(setPriceText(gOnePrice.getText().toString()));
                break;
            case R.id.g_layout_three:
                gLayoutOne.setEnabled(true);
                gLayoutThree.setEnabled(false);//不可用
                gLayoutSix.setEnabled(true);
                gLayoutYear.setEnabled(true);

                cLayoutOne.setEnabled(true);
                cLayoutThree.setEnabled(true);
                cLayoutSix.setEnabled(true);
                cLayoutYear.setEnabled(true);

                cYearTime.setTextColor(Color.parseColor("#000000"));
                cYearPrice.setTextColor(Color.parseColor("#FFA235"));
                cOneTime.setTextColor(Color.parseColor("#000000"));
                cOnePrice.setTextColor(Color.parseColor("#FFA235"));
                cThreeTime.setTextColor(Color.parseColor("#000000"));
                cThreePrice.setTextColor(Color.parseColor("#FFA235"));
                cSixTime.setTextColor(Color.parseColor("#000000"));
                cSixPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#000000"));
                gOnePrice.setTextColor(Color.parseColor("#FFA235"));
                gThreeTime.setTextColor(Color.parseColor("#FFFFFF"));
                gThreePrice.setTextColor(Color.parseColor("#FFFFFF"));
                gSixTime.setTextColor(Color.parseColor("#000000"));
                gSixPrice.setTextColor(Color.parseColor("#FFA235"));
                gYearTime.setTextColor(Color.parseColor("#000000"));
                gYearPrice.setTextColor(Color.parseColor("#FFA235"));

                viptype = "202";
                memberPrice.setText(setPriceText(gThreePrice.getText().toString()));
                break;
            case R.id.g_layout_six:
                gLayoutOne.setEnabled(true);
                gLayoutThree.setEnabled(true);
                gLayoutSix.setEnabled(false);//不可用
                gLayoutYear.setEnabled(true);

                cLayoutOne.setEnabled(true);
                cLayoutThree.setEnabled(true);
                cLayoutSix.setEnabled(true);
                cLayoutYear.setEnabled(true);

                cYearTime.setTextColor(Color.parseColor("#000000"));
                cYearPrice.setTextColor(Color.parseColor("#FFA235"));
                cOneTime.setTextColor(Color.parseColor("#000000"));
                cOnePrice.setTextColor(Color.parseColor("#FFA235"));
                cThreeTime.setTextColor(Color.parseColor("#000000"));
                cThreePrice.setTextColor(Color.parseColor("#FFA235"));
                cSixTime.setTextColor(Color.parseColor("#000000"));
                cSixPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#000000"));
                gOnePrice.setTextColor(Color.parseColor("#FFA235"));
                gThreeTime.setTextColor(Color.parseColor("#000000"));
                gThreePrice.setTextColor(Color.parseColor("#FFA235"));
                gSixTime.setTextColor(Color.parseColor("#FFFFFF"));
                gSixPrice.setTextColor(Color.parseColor("#FFFFFF"));
                gYearTime.setTextColor(Color.parseColor("#000000"));
                gYearPrice.setTextColor(Color.parseColor("#FFA235"));

                memberPrice.setText(setPriceText(gSixPrice.getText().toString()));

                viptype = "203";
                break;
            case R.id.g_layout_year:
                gLayoutOne.setEnabled(true);
                gLayoutThree.setEnabled(true);
                gLayoutSix.setEnabled(true);
                gLayoutYear.setEnabled(false);//不可用

                cLayoutOne.setEnabled(true);
                cLayoutThree.setEnabled(true);
                cLayoutSix.setEnabled(true);
                cLayoutYear.setEnabled(true);

                cYearTime.setTextColor(Color.parseColor("#000000"));
                cYearPrice.setTextColor(Color.parseColor("#FFA235"));
                cOneTime.setTextColor(Color.parseColor("#000000"));
                cOnePrice.setTextColor(Color.parseColor("#FFA235"));
                cThreeTime.setTextColor(Color.parseColor("#000000"));
                cThreePrice.setTextColor(Color.parseColor("#FFA235"));
                cSixTime.setTextColor(Color.parseColor("#000000"));
                cSixPrice.setTextColor(Color.parseColor("#FFA235"));

                gOneTime.setTextColor(Color.parseColor("#000000"));
                gOnePrice.setTextColor(Color.parseColor("#FFA235"));
                gThreeTime.setTextColor(Color.parseColor("#000000"));
                gThreePrice.setTextColor(Color.parseColor("#FFA235"));
                gSixTime.setTextColor(Color.parseColor("#000000"));
                gSixPrice.setTextColor(Color.parseColor("#FFA235"));
                gYearTime.setTextColor(Color.parseColor("#FFFFFF"));
                gYearPrice.setTextColor(Color.parseColor("#FFFFFF"));

                memberPrice.setText(setPriceText(gYearPrice.getText().toString()));

                viptype = "204";
                break;
            case R.id.now_pay:
                System.out.println("ali_wx----->" + ali_wx);
                // ali_wx is 1 by default and follows the checked radio button.
                // Any value other than 1 or 2 does nothing.
                if (ali_wx == 1) {
                    aliPay();
                } else if (ali_wx == 2) {
                    // Checks that WeChat is installed and supports the API before any order is
                    // requested, so no server order is created when WeChat cannot open.
                    if (isWXAppInstalledAndSupported()) {
                        wechatPay();
                    } else {
                        t("请先安装微信客户端");
                    }
                }
                break;
        }
    }

    /**
     * Asks the server for WeChat payment parameters for the current uid and viptype. A response
     * with code 200 is passed to the WeChat SDK as a PayReq. Any other code shows body.msg as a
     * toast, and a null body or a network failure shows nothing. The outcome is delivered later to
     * mReceiver, not to this callback.
     */
    private void wechatPay() {
        PayApi payApi = Http.getInstance().create(PayApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("vips", viptype);
        param.put("paytype", "wechat");
        param.put("os", "android");
        setIs1Request(false);
        Call<ResWechatPay> wechatCall = payApi.getWechatInfo(param);
        request(wechatCall, new Callback<ResWechatPay>() {
                    @Override
                    public void onResponse(Call<ResWechatPay> call, Response<ResWechatPay> response) {
                        ResWechatPay body = response.body();
                        if (null != body) {
                            L.i(body.toString());
                            if (body.code == 200) {
                                // Creates a new IWXAPI and stores it in api on each successful
                                // response. isWXAppInstalledAndSupported uses a separate instance
                                // of its own.
                                api = WXAPIFactory.createWXAPI(MyOrderAct.this, null);
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                try {
                                    PayReq req = new PayReq();
                                    req.appId = body.data.appid;
                                    req.partnerId = body.data.partnerid;
                                    req.nonceStr = body.data.noncestr;
                                    // PayReq.timeStamp is a String, so the server's timestamp is
                                    // turned into text by concatenating it with an empty string.
                                    req.timeStamp = "" + body.data.timestamp;
                                    req.packageValue = body.data.packageValue;
                                    req.prepayId = body.data.prepayid;
                                    req.sign = body.data.sign;
                                    // Starts the WeChat payment UI. Any exception while building
                                    // or sending the request is shown to the user as "异常" followed
                                    // by its message.
                                    api.sendReq(req);
                                } catch (Exception e) {
                                    t("异常" + e.getMessage());
                                }
                            } else t(body.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResWechatPay> call, Throwable throwable) {

                    }
                }

                , null);
    }

    /**
     * Same request shape as wechatPay, with paytype set to "alipay". On code 200 the server's
     * order string is passed to ToAliPay, but only when it is not empty.
     */
    private void aliPay() {
        PayApi payApi = Http.getInstance().create(PayApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("vips", viptype);
        param.put("paytype", "alipay");
        param.put("os", "android");
        Call<ResAliPay> aliCall = payApi.getAliPayInfo(param);
        setIs1Request(false);
        request(aliCall, new Callback<ResAliPay>() {
                    @Override
                    public void onResponse(Call<ResAliPay> call, Response<ResAliPay> response) {
                        ResAliPay body = response.body();
                        if (null != body) {
                            L.i(body.toString());
                            if (body.code == 200) {
                                //服务端返回的订单信息
                                if (!TextUtils.isEmpty(body.data))
                                    ToAliPay(body.data.toString());
                            } else t(body.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResAliPay> call, Throwable throwable) {
                    }
                }


                , null);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * comes back to the main thread wrapped in a Message whose what is SDK_PAY_FLAG.
     */
    private void ToAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyOrderAct.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                System.out.println("---->>>==>>>" + result.toString());
                // mhandler was created on the main thread, so handleMessage runs there and may
                // change views and show toasts.
                mhandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The only message code mhandler handles. Messages with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Turns an Alipay result map into user feedback. Status "9000" refreshes membership and calls
     * pay_Success, "6001" shows a cancel message, and every other status shows a failure message.
     */
    private Handler mhandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast relies on ToAliPay being the only sender, which always puts a
                    // Map<String, String> in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // pay_Success also calls getUser_2, so a successful Alipay payment sends
                        // two membership requests.
                        getUser_2();
                        t("支付成功");
                        pay_Success();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            t("操作已取消");
                        } else {
                            t("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Runs after initActivity and again every time the screen returns. Each time it reloads
     * membership and prices and re-applies the tab stored in the "openVip" extra. On tab 1 this
     * also resets the tile selection to the default.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUser_2();//获取用户会员信息
        getPrice();
        myOrderOrVip();
    }

    /**
     * Loads the eight plan prices. A code-200 body replaces price_list with body.data. The tiles
     * are redrawn only when the list has exactly eight entries, and any other size leaves the old
     * prices shown. Non-200 responses and failures change nothing.
     */
    private void getPrice() {
        //会员价格列表
        PayApi payApi = Http.getInstance().create(PayApi.class);
        Call<ResVipPrice> priceCall = payApi.getPrice();
        request(priceCall, new Callback<ResVipPrice>() {
                    @Override
                    public void onResponse(Call<ResVipPrice> call, Response<ResVipPrice> response) {
                        ResVipPrice body = response.body();
                        if (null != body) {
                            L.i(body.toString());
                            if (body.code == 200) {
                                if (price_list != null) {
                                    price_list.clear();
                                }
                                price_list = body.data;
                                if (price_list.size() == 8) {
                                    setDefaultPrice();
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResVipPrice> call, Throwable throwable) {
                    }
                }

                , null);
    }

    /**
     * Starts this screen with the "openVip" extra that myOrderOrVip needs. Passing "myorder" opens
     * tab 0, and any other non-null value opens tab 1. openVip must not be null, because
     * myOrderOrVip calls equals on it.
     */
    public static void intent(Activity baseActivity, String openVip) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, MyOrderAct.class);
        Bundle b = new Bundle();
        b.putString("openVip", openVip);
        intent.putExtras(b);
        baseActivity.startActivity(intent);
    }

    //去掉价格文字前的"¥ "
    private static String setPriceText(String priceText) {
        // Removes exactly two characters no matter what they are. It throws
        // StringIndexOutOfBoundsException for text shorter than two characters.
        return priceText.substring(2);
    }

    //去掉double类型字符串末尾的".0"
    private static String cutPrice(String price) {
        // Drops only a trailing ".0" of Double.toString output: "68.0" becomes "68", "68.5" stays.
        return price.endsWith(".0") ? price.substring(0, price.length() - 2) : price;
    }

    /**
     * Handles the "android.intent.action.WXPAY" broadcast. PAYCODE 0 means success and calls
     * pay_Success, -1 shows failure and -2 shows cancel. A missing PAYCODE defaults to 1, which
     * matches no case and is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("PAYCODE", 1);
            switch (code) {
                case -2:
                    t("已取消支付");
                    break;
                case -1:
                    t("支付失败");
                    break;
                case 0:
                    t("支付成功");
                    pay_Success();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy. It must match the single registerReceiver in initActivity.
        unregisterReceiver(mReceiver);
    }

    /**
     * Fetches the current user, saves it through UserManager, and then sets the membership panels
     * from the number of vipinfo entries. Zero entries show notVipLayout. One entry shows the c or
     * g panel, chosen by its name. Two entries show both panels, taking index 0 as c and index 1
     * as g. A single entry with another name, or more than two entries, leaves visibility
     * unchanged. Non-200 codes show body.msg as a toast.
     */
    public void getUser_2() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        Call<ResUser> userCall = userApi.getuserinfo(param);
        setIs1Request(false);
        request(userCall, new Callback<ResUser>() {
                    @Override
                    public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                        ResUser body = response.body();
                        if (null != body) {
                            L.i(body.toString());
                            if (body.code == 200) {
                                if (body.userinfo != null) {
                                    //保存用户信息
                                    UserManager.setUser(body.userinfo);

                                    if (list != null) {
                                        list.clear();
                                    }
                                    // list now refers to the server's own list, so the clear above
                                    // affects only the previous list.
                                    list = body.userinfo.vipinfo;

                                    if (list.size() == 0) {
                                        notVipLayout.setVisibility(View.VISIBLE);
                                        hasVipLayout.setVisibility(View.GONE);
                                    } else if (list.size() == 1) {
                                        if (list.get(0).name.equals("初中会员")) {
                                            hasVipLayout.setVisibility(View.VISIBLE);
                                            notVipLayout.setVisibility(View.GONE);

                                            cLayoutVip.setVisibility(View.VISIBLE);
                                            gLayoutVip.setVisibility(View.GONE);

                                            // Days left are shown with the "天" suffix, for example
                                            // 30 becomes "30天". The expiry text is shown as
                                            // received from the server.
                                            cRemainDay.setText(list.get(0).leftdays + "天");
                                            cExpireTime.setText(list.get(0).expire);
                                        } else if (list.get(0).name.equals("高中会员")) {
                                            hasVipLayout.setVisibility(View.VISIBLE);
                                            notVipLayout.setVisibility(View.GONE);

                                            cLayoutVip.setVisibility(View.GONE);
                                            gLayoutVip.setVisibility(View.VISIBLE);

                                            gRemainDay.setText(list.get(0).leftdays + "天");
                                            gExpireTime.setText(list.get(0).expire);

                                        }
                                    } else if (list.size() == 2) {
                                        // This branch never hides either panel, so both c and g
                                        // details are visible.
                                        hasVipLayout.setVisibility(View.VISIBLE);
                                        notVipLayout.setVisibility(View.GONE);

                                        cLayoutVip.setVisibility(View.VISIBLE);

                                        cRemainDay.setText(list.get(0).leftdays + "天");
                                        cExpireTime.setText(list.get(0).expire);

                                        gLayoutVip.setVisibility(View.VISIBLE);

                                        gRemainDay.setText(list.get(1).leftdays + "天");
                                        gExpireTime.setText(list.get(1).expire);
                                    }
                                }
                            } else t(body.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResUser> call, Throwable throwable) {

                    }
                }

                , null);
    }

    /**
     * Brings the user back to the membership tab after a payment. The extra is updated as well, so
     * the next onResume keeps tab 0 instead of going back to the purchase tab.
     */
    private void pay_Success() {
        getUser_2();//获取用户会员信息
        getIntent().putExtra("openVip", "myorder");
        tl1.setCurrentTab(0);
        rlOrder.setVisibility(View.VISIBLE);
        rlVip.setVisibility(View.GONE);
    }

    /**
     * Reads the "openVip" extra and shows the matching panel: "myorder" selects tab 0, and any
     * other value selects tab 1 and resets the tiles to the default plan. It expects the intent to
     * carry extras with a non-null openVip.
     */
    private void myOrderOrVip() {
        Intent intent = getIntent();
        String openVip = intent.getExtras().getString("openVip");

        if (openVip.equals("myorder")) {
            tl1.setCurrentTab(0);
            rlOrder.setVisibility(View.VISIBLE);
            rlVip.setVisibility(View.GONE);
        } else {
            tl1.setCurrentTab(1);
            rlOrder.setVisibility(View.GONE);
            rlVip.setVisibility(View.VISIBLE);
            setDefaultMemberType();
        }
    }

    /**
     * Set only in wechatPay's success path and read nowhere else in this class.
     */
    private IWXAPI api;
    //微信判断是否支持微信支付
    private boolean isWXAppInstalledAndSupported() {
        // True only when WeChat is installed and reports support for the API. It is checked before
        // every WeChat payment.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }


}
