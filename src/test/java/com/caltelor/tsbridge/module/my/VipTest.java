/*
 * Tests the VIP order screen for a student: the prices it loads from the server, which page each
 * opening mode shows, which plan ends up in the order, and the payment method recorded. Each order
 * placed is read back as the last element of the server's orders array, and it stays unpaid. The
 * last test captures System.out while the pay screen's request runs, to check that no WeChat pay
 * request line is printed.
 */
package com.caltelor.tsbridge.module.my;

import static com.caltelor.tsbridge.module.my.MyTabTest.serverUser;
import static com.caltelor.tsbridge.module.my.MyTabTest.state;
import static com.caltelor.tsbridge.module.my.MyTabTest.text;
import static com.caltelor.tsbridge.module.my.MyTabTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.pay.PayAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** VIP: the member centre with the server's prices; a WeChat or Alipay payment stays unpaid. */
public class VipTest extends AppTestSupport {

    private static MyOrderAct open(String openVip) {
        // The openVip extra picks the starting page: "myorder" shows the order layout, and
        // "openvip" goes straight to the plans with the order layout hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderAct.class);
        intent.putExtra("openVip", openVip); // as MyOrderAct.intent(activity, openVip) builds it
        return Robolectric.buildActivity(MyOrderAct.class, intent).setup().get();
    }

    private static JsonArray orders() {
        // A new snapshot on each call; the last element is the newest order.
        return state().getAsJsonArray("orders");
    }

    @Test
    public void studentSeesPricesPicksAPlanAndAnAlipayPaymentStaysUnpaid() throws Exception {
        String mobile = loginAs("2");
        // Plan 102 is repriced to 88.5 on the server, and the screen shows that price in the
        // three-price field, so the prices come from the server.
        server.setVipPrice(102, 88.5);
        MyOrderAct order = open("myorder");
        // Waiting on one price makes sure the reply has been applied before the other prices are
        // read without waiting.
        waitText(order, R.id.g_yearprice, "¥ 380");
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_order).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.not_vip).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.has_vip).getVisibility());
        assertEquals("¥ 30", text(order, R.id.c_oneprice));
        assertEquals("¥ 88.5", text(order, R.id.c_threeprice));

        ((ViewGroup) order.findViewById(R.id.tl_1)).getChildAt(1).performClick();
        // The tab at index 1 opens the plans page. Idling lets the switch take effect, and the
        // default plan's price of 40 shows before any plan is picked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_vip).getVisibility());
        assertEquals("40", text(order, R.id.member_price));
        // Picking the third layout shows 88.5, and the order then carries plan 102.
        click(order, R.id.c_layout_three);
        assertEquals("88.5", text(order, R.id.member_price));

        // No payment method was picked, so the order is recorded as alipay; the plans page stays
        // open after the unpaid result.
        click(order, R.id.now_pay);
        waitForToast("订单未支付：支付服务未接入");
        JsonObject o = orders().get(orders().size() - 1).getAsJsonObject();
        assertEquals(serverUser(mobile).get("uid").getAsInt(), o.get("uid").getAsInt());
        assertEquals(102, o.get("vips").getAsInt());
        assertEquals("alipay", o.get("paytype").getAsString());
        assertEquals("unpaid", o.get("status").getAsString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_vip).getVisibility());
    }

    @Test
    public void openVipOpensThePlansAndAWeChatPaymentOfTheShownPlanStaysUnpaid() throws Exception {
        loginAs("2");
        MyOrderAct order = open("openvip");
        waitText(order, R.id.g_oneprice, "¥ 40");
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.rl_order).getVisibility());
        assertEquals("40", text(order, R.id.member_price));

        // a plan tapped, then the tabs switched: the default plan is shown again, and ordered
        click(order, R.id.c_layout_three);
        ViewGroup tabs = (ViewGroup) order.findViewById(R.id.tl_1);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", text(order, R.id.member_price));

        View wechat = order.findViewById(R.id.wxpay_radio);
        wechat.setPressed(true); // a finger on the radio button
        wechat.performClick();
        wechat.setPressed(false);
        click(order, R.id.now_pay);
        waitForToast("订单未支付：支付服务未接入");
        JsonObject o = orders().get(orders().size() - 1).getAsJsonObject();
        // The order carries 201, the plan behind the shown price of 40, not the third plan tapped
        // before the tab switch.
        assertEquals(201, o.get("vips").getAsInt());
        assertEquals("wechat", o.get("paytype").getAsString());
        assertEquals("unpaid", o.get("status").getAsString());
    }

    @Test
    public void aPlanTappedWhileThePricesLoadGivesWayToTheDefaultPlanThatIsOrdered() throws Exception {
        loginAs("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderAct.class);
        intent.putExtra("openVip", "openvip");
        ActivityController<MyOrderAct> opening = Robolectric.buildActivity(MyOrderAct.class, intent);
        // The activity is created, started and resumed but not yet made visible, so the tap lands
        // before the prices reply. The pick is then overridden once the prices arrive.
        click(opening.create().start().resume().get(), R.id.c_layout_three); // before the prices come
        MyOrderAct order = opening.visible().get();
        waitText(order, R.id.g_oneprice, "¥ 40");
        assertEquals("40", text(order, R.id.member_price));
        assertFalse(order.findViewById(R.id.g_layout_one).isEnabled()); // shown as the chosen plan

        click(order, R.id.now_pay);
        waitForToast("订单未支付：支付服务未接入");
        assertEquals(201, orders().get(orders().size() - 1).getAsJsonObject().get("vips").getAsInt());
    }

    @Test
    public void thePayScreenPaysOnlyOnASuccessfulReplyToItsPayInfoRequest() throws Exception {
        // PayAct is built with no intent extras.
        final PayAct pay = Robolectric.buildActivity(PayAct.class).setup().get();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for an autoflushing UTF-8 buffer, so lines printed during the
        // request land in it at once. The finally block restores the console even if the wait
        // fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            click(pay, R.id.tv_right);
            // The loading view is removed once the request ends, whatever the reply.
            waitUntil(() -> pay.findViewById(R.id.pb_loading) == null);
        } finally {
            System.setOut(console);
        }
        // the server refuses the request's fixed fields, so nothing is handed to WeChat to pay
        assertFalse(printed.toString("UTF-8").contains("[WeChat] pay request"));
    }
}
