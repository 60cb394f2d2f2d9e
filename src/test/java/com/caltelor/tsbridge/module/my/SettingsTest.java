/*
 * Tests the settings, about, points, feedback, activation-code and parents' password screens, each
 * built on its own with Robolectric after a login. Checks that a screen makes by itself are
 * asserted at once through tapAndToast. Replies from the server are awaited with waitForToast or
 * waitUntil, then compared with the server state snapshot from the my tab helpers. Some steps
 * change the server directly through UserApi, so that the screen under test starts from that
 * state.
 */
package com.caltelor.tsbridge.module.my;

import static com.caltelor.tsbridge.module.my.MyTabTest.fields;
import static com.caltelor.tsbridge.module.my.MyTabTest.serverUser;
import static com.caltelor.tsbridge.module.my.MyTabTest.state;
import static com.caltelor.tsbridge.module.my.MyTabTest.text;
import static com.caltelor.tsbridge.module.my.MyTabTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.ParentsPwdAct;
import com.caltelor.tsbridge.module.user.EditPsdAct;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/** Settings, about, points, feedback, the activation code and the parents' password. */
public class SettingsTest extends AppTestSupport {

    private static void tapAndToast(Activity a, int id, String toast) {
        // The toast is read straight after the click with no wait. This fits only checks the
        // screen makes by itself before any request; server replies use waitForToast instead.
        click(a, id);
        assertEquals(toast, lastToast());
    }

    @Test
    public void settingsShowVersionAndCacheClearItAndKeepTheDataSwitch() throws Exception {
        loginAs("1");
        // 3072 bytes are written to the cache directory, and the screen shows 3072 / 1024 = 3 KB
        // as "3.00K".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        SetAct set = Robolectric.buildActivity(SetAct.class).setup().get();
        assertEquals("V1.0", text(set, R.id.tv_version));
        waitText(set, R.id.tv_cache, "3.00K");

        CompoundButton data = (CompoundButton) set.findViewById(R.id.sb_netconfig);
        // The mobile-data switch starts off. Clicking it sets the app-wide flag, and a second
        // SetAct built afterwards reads the flag back as checked, so the choice outlives the
        // screen.
        assertFalse(data.isChecked());
        data.performClick();
        assertTrue(App.getInstance().getAllow34G());
        assertTrue(((CompoundButton) Robolectric.buildActivity(SetAct.class).setup().get()
                .findViewById(R.id.sb_netconfig)).isChecked());

        click(set, R.id.rl_clear_cache);
        // Clearing happens only after the dialog's confirm button is pressed; then the size drops
        // to "0M" and the file is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitText(set, R.id.tv_cache, "0M");
        assertFalse(cached.exists());

        // These entries only start their screens. AboutAct is then built on its own to read the
        // app name and version together.
        click(set, R.id.rl_edit_psd);
        assertEquals(EditPsdAct.class.getName(), nextActivity(set));
        click(set, R.id.rl_about);
        assertEquals(AboutAct.class.getName(), nextActivity(set));
        AboutAct about = Robolectric.buildActivity(AboutAct.class).setup().get();
        assertEquals("师生桥 V1.0", text(about, R.id.tv_about_name) + " " + text(about, R.id.tv_about_version));
    }

    @Test
    public void pointsShowTheDescriptionOfTheRoleAndTheRecordsRefresh() throws Exception {
        String mobile = loginAs("2");
        UserApi api = Http.getInstance().create(UserApi.class);
        // One share is made through the API, and the reply's userinfo is stored as the current
        // user. The points screen therefore shows 5 right after setup, with no wait.
        HashMap<String, Object> share = fields("uid", UserManager.getCurrentUid(), "type", "2", "os", "1");
        UserManager.setUser(api.postScore(share).execute().body().userinfo);

        MyScoreAct score = Robolectric.buildActivity(MyScoreAct.class).setup().get();
        assertEquals("5", text(score, R.id.tv_score));
        // The text is compared with the string resource for the description, so its wording is not
        // repeated here.
        assertEquals(score.getString(R.string.s_score_desc), text(score, R.id.tv_desc));
        click(score, R.id.tv_score_records);
        assertEquals(MyScoreListAct.class.getName(), nextActivity(score));

        MyScoreListAct records = Robolectric.buildActivity(MyScoreListAct.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // A row is built by calling the adapter directly with no recycled view, so its fields can
        // be read without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("分享应用 + 5", text(row, R.id.tv_desc) + " " + text(row, R.id.tv_point));
        // A second share is made on the server, and onRefresh is called as a pull-down would call
        // it. The list grows to 2 only because the refresh asks the server again, which now holds
        // 5 + 5 = 10 points.
        api.postScore(share).execute();
        records.onRefresh(); // pulled down
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(10, serverUser(mobile).get("points").getAsInt());
    }

    @Test
    public void feedbackCountsItsLengthChecksItsFieldsAndIsSent() throws Exception {
        loginAs("1");
        FeedAct feed = Robolectric.buildActivity(FeedAct.class).setup().get();
        // The counter counts the trimmed text: " 作业太多 " has 6 characters with its spaces but shows
        // 4/300.
        type(feed, R.id.et_content, " 作业太多 ");
        assertEquals("4/300", text(feed, R.id.tv_size));
        String longText = new String(new char[310]).replace('\0', '字');
        // 310 characters are typed but the field keeps 300, so input past the limit is dropped and
        // the counter stops at 300/300.
        type(feed, R.id.et_content, longText);
        assertEquals(300, text(feed, R.id.et_content).length());
        assertEquals("300/300", text(feed, R.id.tv_size));
        type(feed, R.id.et_content, longText.substring(0, 300) + "   ");
        tapAndToast(feed, R.id.tv_right, "联系方式"); // surrounding spaces count as in the counter
        // Empty content is refused before the contact way is asked for.
        type(feed, R.id.et_content, "");
        tapAndToast(feed, R.id.tv_right, "请输入意见");
        type(feed, R.id.et_content, "希望增加错题本");
        tapAndToast(feed, R.id.tv_right, "联系方式");
        type(feed, R.id.et_phone, "13912345678");
        click(feed, R.id.tv_right);
        // After success the screen finishes, and the server's newest feedback entry holds the
        // content and the contact as typed.
        waitForToast("反馈成功");
        assertTrue(feed.isFinishing());
        // state() is called twice, each time taking a new snapshot; the last element of the
        // feedback array is the newest entry.
        JsonObject fb = state().getAsJsonArray("feedback").get(state().getAsJsonArray("feedback").size() - 1)
                .getAsJsonObject();
        assertEquals("希望增加错题本 13912345678", fb.get("content").getAsString() + " " + fb.get("contactway").getAsString());
    }

    @Test
    public void activationCodeIsCheckedAndUsed() throws Exception {
        String mobile = loginAs("2");
        // The server is given one valid code. An unknown code is refused by the server and the
        // screen stays open; the known code finishes the screen and is recorded once in the user's
        // activated array.
        server.addInviteCode("VIP2024");
        ActivateCodeAct act = Robolectric.buildActivity(ActivateCodeAct.class).setup().get();
        // Empty input is refused by the screen itself, so the toast is read at once.
        tapAndToast(act, R.id.tv_next, "请输入激活码");
        type(act, R.id.et_activatecode, "NOPE");
        click(act, R.id.tv_next);
        waitForToast("激活码无效或已被使用");
        assertFalse(act.isFinishing());
        type(act, R.id.et_activatecode, "VIP2024");
        click(act, R.id.tv_next);
        waitForToast("激活成功");
        assertTrue(act.isFinishing());
        assertEquals("[\"VIP2024\"]", serverUser(mobile).get("activated").toString());
    }

    /** ParentsPwdAct once its question to the server is answered. */
    private static ParentsPwdAct parentsScreen() throws Exception {
        // setup does not wait for the server. The loading view is removed once the answer arrives,
        // and the wait is on that removal, not on its visibility.
        ParentsPwdAct act = Robolectric.buildActivity(ParentsPwdAct.class).setup().get();
        waitUntil(() -> act.findViewById(R.id.pb_loading) == null); // the server has told set or change
        return act;
    }

    @Test
    public void parentsPasswordIsSetWhenNoneIsAndChangedWithTheOldOne() throws Exception {
        String mobile = loginAs("2");
        // the password is kept for this phone: its device id, not the Wi-Fi address every phone gives
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With READ_PHONE_STATE granted, the telephony shadow returns this device id, and the
        // server then stores it as parentMac.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        ParentsPwdAct set = parentsScreen();
        // With no password yet, the screen is in set mode: the layout of the third field is hidden
        // and only two fields are used.
        assertEquals(View.GONE, set.findViewById(R.id.layout_setpwd_again).getVisibility());
        // The checks run in order: first field empty, then second field empty, then the two fields
        // differ. Each toast is shown before any request is made.
        tapAndToast(set, R.id.tv_next, "请输入4位数字家长密码");
        type(set, R.id.tv_pwd_a, "1234");
        tapAndToast(set, R.id.tv_next, "请再次输入密码");
        type(set, R.id.tv_pwd_b, "1235");
        tapAndToast(set, R.id.tv_next, "两次输入的密码不一致");
        type(set, R.id.tv_pwd_b, "1234");
        click(set, R.id.tv_next);
        waitForToast("家长密码设置成功");
        assertTrue(set.isFinishing());
        assertEquals("1234", serverUser(mobile).get("parentPwd").getAsString());
        assertEquals("860000000000001", serverUser(mobile).get("parentMac").getAsString());

        // A second screen for the same user finds a password and switches to change mode, with the
        // change title and the third field shown.
        ParentsPwdAct change = parentsScreen();
        assertEquals("修改密码", text(change, R.id.tv_title));
        assertEquals(View.VISIBLE, change.findViewById(R.id.layout_setpwd_again).getVisibility());
        // In change mode the screen checks the old field, the new field, the repeat field and then
        // that the two new fields match. Only when all of these pass does the server compare the
        // old password, so "1111" is refused by the reply and not by the screen.
        tapAndToast(change, R.id.tv_next, "请输入原密码");
        type(change, R.id.tv_pwd_a, "1111");
        tapAndToast(change, R.id.tv_next, "请输入新密码");
        type(change, R.id.tv_pwd_b, "5678");
        tapAndToast(change, R.id.tv_next, "请再次输入新密码");
        type(change, R.id.tv_pwd_c, "5679");
        tapAndToast(change, R.id.tv_next, "新密码两次输入不一致");
        type(change, R.id.tv_pwd_c, "5678");
        click(change, R.id.tv_next);
        waitForToast("原密码错误");
        type(change, R.id.tv_pwd_a, "1234");
        click(change, R.id.tv_next);
        waitForToast("家长密码修改成功");
        assertTrue(change.isFinishing());
        // With the old password 1234 accepted, the server now holds 5678.
        assertEquals("5678", serverUser(mobile).get("parentPwd").getAsString());
    }
}
