/*
 * Tests the share sheet. A teacher's class invite goes to each of three platforms, and a share
 * bean with only wbTitle set keeps the sheet open on every platform button. What the platform
 * calls receive is printed to System.out; the first test captures that output in a buffer and
 * polls it for the exact expected line. The class is created and then renamed through ClassApi
 * before its detail screen opens, so the invite must carry the name the server now holds.
 */
package com.caltelor.tsbridge.module.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.caltelor.tsbridge.module.home.teacher.TClassDetailAct;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

/** Share: a class's invite handed to WeChat, Moments and QQ, whose stand-ins print what they got. */
public class ShareTest extends AppTestSupport {

    private static void tap(Dialog sheet, int id) {
        // Clicks a view in the sheet and idles the main looper, so the dismissal and the share
        // call run before the caller checks.
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teacherInvitesStudentsToTheRenamedClassThroughEachPlatform() throws Exception {
        loginAs("1");
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        param.put("name", "一班");
        param.put("gradeid", "1038");
        // param is reused: with cid added and a new name, createclass renames the existing class,
        // and tid and gradeid carry over.
        api.createclass(param).execute();
        ClassItem item = api.myclass(Http.getBasicParam()).execute().body().myclass.get(0);
        param.put("cid", item.cid); // renamed after the home tab listed it
        param.put("name", "二班");
        api.createclass(param).execute();

        // The intent carries the item with its first name, so waiting for the new name shows that
        // the screen takes the name from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TClassDetailAct.class).putExtra("classItem", item);
        final TClassDetailAct act = Robolectric.buildActivity(TClassDetailAct.class, intent).setup().get();
        waitUntil(() -> "二班".equals(((TextView) act.findViewById(R.id.tv_class_name)).getText().toString()));
        // %s is the label of the text field: description for the two WeChat lines and summary for
        // the QQ line. The two WeChat lines differ only by scene, 0 for the WeChat button and 1
        // for the Moments button.
        String invite = " title=师生桥 %s=老师\"" + UserManager.getUser().name + "\"邀请你加入\"二班\""
                + " url=http://www.app.example/user/user/invitestudent?cid=" + item.cid + "&os=1";
        String[] handedOver = {"[WeChat] share scene=0" + String.format(invite, "description"),
                "[WeChat] share scene=1" + String.format(invite, "description"),
                "[QQ] share app=YOUR_QQ_APP_ID" + String.format(invite, "summary")};
        int[] platforms = {R.id.tv_share_wechat, R.id.tv_share_moment, R.id.tv_share_qq};

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            for (int i = 0; i < platforms.length; i++) {
                // The sheet closes after each pick, so it is reopened from the invite button on
                // every pass.
                click(act, R.id.btn_invite_new);
                Dialog sheet = ShadowDialog.getLatestDialog();
                tap(sheet, platforms[i]);
                assertFalse(sheet.isShowing());
                // Copied into a local because the lambda cannot capture i, which changes.
                String expected = handedOver[i];
                waitUntil(() -> printed.toString("UTF-8").contains(expected));
            }
        } finally {
            System.setOut(console);
        }
    }

    @Test
    public void aShareWithoutItsTitleKeepsTheSheetOpen() throws Exception {
        loginAs("2");
        SClassAddOrSearchAct act = Robolectric.buildActivity(SClassAddOrSearchAct.class).setup().get();
        // Only wbTitle is set on the bean; with that alone, each of the four platform buttons, QQ
        // zone included, leaves the sheet showing.
        ShareDialog dialog = new ShareDialog(act);
        ShareTextBean bean = new ShareTextBean();
        bean.wbTitle = "师生桥";
        dialog.setShareTextBean(bean);
        dialog.shows();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tv_share_wechat, R.id.tv_share_moment, R.id.tv_share_qq, R.id.tv_share_qqzone}) {
            tap(sheet, id);
            assertTrue(sheet.isShowing());
        }
    }
}
