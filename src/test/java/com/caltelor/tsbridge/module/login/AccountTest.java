/*
 * Account flows are tested end to end under Robolectric: each test drives real activities by
 * typing into fields and clicking, against the in-process test server inherited from
 * AppTestSupport. Results are checked in three places: the server's state (a JSON snapshot re-read
 * through serverUser and hasToken), local storage (SP and UserManager), and the chat client
 * (EMClient). Multi-screen flows are chained with next(), which takes the intent one activity
 * started and builds the target screen from it, so registration runs through grade, subject and
 * profile screens in sequence. Requests finish asynchronously, so tests wait for a screen to
 * finish or a toast to appear before reading any state.
 */
package com.caltelor.tsbridge.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.home.student.SClassListAct;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.user.CompleteUserInfoAct;
import com.caltelor.tsbridge.module.user.EditPsdAct;
import com.caltelor.tsbridge.module.webview.BridgeWebView;
import com.caltelor.tsbridge.utils.SP;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/** Accounts: log in, register (both roles, profile completion), passwords, log out, 202. */
public class AccountTest extends AppTestSupport {

    // ---- helpers ----

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next intent started by the activity, so a second call on the same activity
        // returns the one started after it; the class check fails the test if the flow went
        // elsewhere.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The target is built with the real intent so that extras, such as the phone passed to
        // ForPwdAct, reach it; setup() carries it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Advances the paused main looper's clock by the given milliseconds, running every delayed
     * post that falls due; the SMS countdown tests use it to step through seconds.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void pick(Activity activity, int grid, int position) {
        GridView g = activity.findViewById(grid);
        // performItemClick needs a row view, so one is built from the adapter for that position,
        // and the position doubles as the item id; idling afterwards runs the work the click
        // posted.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject serverUser(String mobile) {
        // The whole server state is parsed afresh on each call, so the result reflects the latest
        // request; null means no user with that mobile exists, which the refusal tests rely on.
        for (JsonElement e : JsonParser.parseString(server.stateJson()).getAsJsonObject().getAsJsonArray("users")) {
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean hasToken(int uid) {
        // The tokens object maps each issued token to a uid; this is true when any token still
        // belongs to the uid, which is how logout is shown to have revoked it on the server.
        return JsonParser.parseString(server.stateJson()).getAsJsonObject().getAsJsonObject("tokens")
                .entrySet().stream().anyMatch(e -> e.getValue().getAsInt() == uid);
    }

    /** Taps the button and checks the message; the screen stays. */
    private static void refused(Activity activity, int button, String message) throws Exception {
        click(activity, button);
        waitForToast(message);
        // Still not finishing after the toast proves the refusal kept the user on the same screen.
        assertFalse(activity.isFinishing());
    }

    /** Fills RegistAct for a new mobile with the SMS code it asked for, on the student or teacher tab. */
    private static RegistAct fillRegist(String mobile, boolean teacher) throws Exception {
        // Each test builds a fresh RegistAct, so no countdown or tab choice carries over from
        // another test.
        RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
        if (teacher) {
            ((ViewGroup) regist.findViewById(R.id.tl_1)).getChildAt(1).performClick();
            // The invite code is made from the mobile and added to the server first, so each
            // teacher registration has its own valid code.
            server.addInviteCode("I" + mobile);
            type(regist, R.id.et_invitecode, "I" + mobile);
        }
        type(regist, R.id.et_hone, mobile);
        // The phone must be typed before the code is requested; the code is read from the server
        // only after the toast confirms it was sent.
        click(regist, R.id.tv_code);
        waitForToast("验证码已发送");
        type(regist, R.id.et_code, server.phoneCode(mobile));
        type(regist, R.id.et_pwd, PASSWORD);
        return regist;
    }

    /** CompleteUserInfoAct over MainAct: saves name and school and goes on to the next screen. */
    private static <T extends Activity> void complete(Activity last, String mobile, Class<T> then) throws Exception {
        // The finished screen started the profile screen first and MainAct second, so the profile
        // screen is consumed here and the next intent must be MainAct.
        CompleteUserInfoAct info = next(last, CompleteUserInfoAct.class);
        assertEquals(MainAct.class.getName(), nextActivity(last));
        // The name is checked before the school, so the two refusals come in this order.
        refused(info, R.id.tv_complete, "请输入名称");
        type(info, R.id.et_name, "王明");
        refused(info, R.id.tv_complete, "请输入学校名称");
        type(info, R.id.et_school, "St Mary's College");
        click(info, R.id.tv_complete);
        // Waiting for the screen to finish makes sure the save request completed before the
        // server's record is read.
        waitUntil(info::isFinishing);
        assertEquals(then.getName(), nextActivity(info));
        assertEquals("王明", serverUser(mobile).get("name").getAsString());
        assertEquals("St Mary's College", serverUser(mobile).get("schoolname").getAsString());
        // After a refresh the values must still match, so the profile reached what UserManager
        // reloads and not only the in-memory user.
        UserManager.refresh();
        assertEquals("王明", UserManager.getUser().name);
        assertEquals("St Mary's College", UserManager.getUser().schoolname);
    }

    // ---- log in ----

    @Test
    public void logInStoresUserAndTokenLogsIntoChatAndOpensMain() throws Exception {
        String mobile = newMobile();
        // The server user is created with type 2, which the check on the current type later
        // expects unchanged.
        register("2", mobile);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertEquals(MainAct.class.getName(), nextActivity(login));
        int uid = serverUser(mobile).get("uid").getAsInt();
        // The token in SP must be a key in the server's token map that points to this uid, proving
        // the app stored exactly the token the server issued.
        String token = SP.get().getString("token");
        assertEquals(uid, JsonParser.parseString(server.stateJson()).getAsJsonObject()
                .getAsJsonObject("tokens").get(token).getAsInt());
        // The chat account name is "user" followed by the uid; for uid 17 the app stores and logs
        // into "user17".
        assertEquals("user" + uid, SP.get().getString("username"));
        assertEquals("user" + uid, EMClient.getInstance().getCurrentUser());
        // the stored user is what the next start reads
        UserManager.refresh();
        // getCurrentUid returns a String, hence the concatenation with an empty string.
        assertEquals(uid + "", UserManager.getCurrentUid());
        assertEquals("2", UserManager.getCurrentType());
        assertEquals(mobile, UserManager.getUser().mobile);
    }

    @Test
    public void logInRefusesMissingOrMalformedPhoneEmptyAndWrongPassword() throws Exception {
        String mobile = newMobile();
        register("1", mobile);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        refused(login, R.id.tv_login, "请输入手机号");
        // Ten digits fails on length; the next input keeps eleven digits but changes the first one
        // to 2, showing the format check also looks at the leading digit.
        type(login, R.id.et_phone, "1234567890");
        refused(login, R.id.tv_login, "请输入正确的手机号");
        type(login, R.id.et_phone, "2" + mobile.substring(1));
        refused(login, R.id.tv_login, "请输入正确的手机号");
        type(login, R.id.et_phone, mobile);
        // Only after all local checks pass does the server refuse the wrong password, which still
        // leaves no token and no next screen.
        refused(login, R.id.tv_login, "请输入密码");
        type(login, R.id.et_pwd, "wrong1");
        refused(login, R.id.tv_login, "密码错误");
        assertNull(nextActivity(login));
        assertFalse(UserManager.getUser().isLogin());
        assertEquals("", SP.get().getString("token"));
        // the clear icon follows the phone field
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_clear).getVisibility());
        click(login, R.id.iv_clear);
        assertEquals("", text(login, R.id.et_phone));
        assertEquals(View.GONE, login.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void hotlineChecksAirplaneModeThenSimThenDialer() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // Checks run in order: airplane mode first, then the SIM state, then whether anything can
        // handle a call intent; each condition is lifted in turn to reach the next check.
        Settings.Global.putInt(login.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        click(login, R.id.tv_hot_service);
        assertEquals(login.getString(R.string.closeAirmodel), dialogContent());
        Settings.Global.putInt(login.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        click(login, R.id.tv_hot_service);
        assertEquals(login.getString(R.string.check_sim), dialogContent());
        // With the SIM ready but no activity resolving ACTION_CALL, a toast appears instead of a
        // dialog.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        click(login, R.id.tv_hot_service);
        assertEquals("您的设备不支持拨打电话。您可以使用身边的电话拨打", lastToast());
        // Registering a resolver for exactly this intent makes the package manager report a
        // dialer, so the confirm dialog is shown and its positive button starts the call.
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(App.getInstance().getPackageManager()).addResolveInfoForIntent(call, dialer);
        click(login, R.id.tv_hot_service);
        assertEquals("拨打:4000-000-000", dialogContent());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:4000-000-000", started.getDataString());
    }

    private static String dialogContent() {
        // The content is read from the latest MaterialDialog, which is then dismissed so the next
        // click is checked against a freshly shown dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String s = ((MaterialDialog) d).getContentView().getText().toString();
        d.dismiss();
        return s;
    }

    // ---- register ----

    @Test
    public void studentRegistersWithTheSmsCodePicksGradeCompletesProfileAndGetsClassList() throws Exception {
        String mobile = newMobile();
        // On the first tab no invite code is typed, giving a student registration.
        RegistAct regist = fillRegist(mobile, false);
        TextView code = regist.findViewById(R.id.tv_code);
        idle(1000);
        // After one second the button shows 58 or 59 seconds left; the regex accepts both, so
        // either tick timing passes, and the button stays unclickable while counting.
        assertTrue(code.getText().toString().matches("还剩5[89]秒"));
        assertFalse(code.isClickable());
        // Sixty more seconds run out the countdown, and the button becomes clickable again with
        // retry text.
        idle(60000);
        assertEquals("重新获取验证码", code.getText().toString());
        assertTrue(code.isClickable());
        click(regist, R.id.tv_commit);
        waitUntil(regist::isFinishing);
        assertEquals("注册成功", lastToast());
        JsonObject u = serverUser(mobile);
        // A student registration is stored with type 2, and the app is already logged in, holding
        // a server token and signed in to chat, before any profile screen.
        assertEquals("2", u.get("type").getAsString());
        assertEquals(u.get("uid").getAsString(), UserManager.getCurrentUid());
        assertEquals("2", UserManager.getCurrentType());
        assertTrue(hasToken(u.get("uid").getAsInt()));
        assertEquals("user" + u.get("uid").getAsString(), EMClient.getInstance().getCurrentUser());

        SChooseGradeAct grade = next(regist, SChooseGradeAct.class);
        // Grid position 3 on the student grade screen is stored as gradeid 1040, both on the
        // server and in the local user.
        pick(grade, R.id.gv_grade, 3);
        waitUntil(grade::isFinishing);
        assertEquals("1040", serverUser(mobile).get("gradeid").getAsString());
        assertEquals("1040", UserManager.getUser().gradeid);
        complete(grade, mobile, SClassListAct.class);
    }

    @Test
    public void teacherRegistersWithInviteCodePicksGradeAndSubjectCompletesProfileAndCreatesAClass() throws Exception {
        String mobile = newMobile();
        RegistAct regist = fillRegist(mobile, true);
        // The teacher tab yields type 1 on the server and locally.
        click(regist, R.id.tv_commit);
        waitUntil(regist::isFinishing);
        assertEquals("1", serverUser(mobile).get("type").getAsString());
        assertEquals("1", UserManager.getCurrentType());

        TChooseGradeAct grade = next(regist, TChooseGradeAct.class);
        // Teachers go from grade to subject; each screen starts the next as it finishes, so next()
        // is called on the one that just closed.
        pick(grade, R.id.gv_grade, 0);
        waitUntil(grade::isFinishing);
        TChooseSubjectAct subject = next(grade, TChooseSubjectAct.class);
        pick(subject, R.id.gv_subject, 1);
        waitUntil(subject::isFinishing);
        JsonObject u = serverUser(mobile);
        // Grade position 0 is stored as 1037 and subject position 1 as 1002.
        assertEquals("1037", u.get("gradeid").getAsString());
        assertEquals("1002", u.get("subjectid").getAsString());
        assertEquals("1002", UserManager.getUser().subjectid);
        complete(subject, mobile, TClassAddOrEditAct.class);
    }

    @Test
    public void registerRefusesEachMissingOrWrongField() throws Exception {
        String taken = newMobile();
        // The mobile is registered first, so requesting a code for it is refused and the button
        // stays clickable with no countdown started.
        register("2", taken);
        RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
        refused(regist, R.id.tv_code, "请输入正确的手机号");
        type(regist, R.id.et_hone, taken);
        refused(regist, R.id.tv_code, "该手机号已注册");
        assertTrue(regist.findViewById(R.id.tv_code).isClickable());
        // Submitting checks an empty phone and a short phone with separate messages.
        type(regist, R.id.et_hone, "");
        refused(regist, R.id.tv_commit, "请输入手机号");
        type(regist, R.id.et_hone, "139123");
        refused(regist, R.id.tv_commit, "请输入正确的手机号");
        String mobile = newMobile();
        type(regist, R.id.et_hone, mobile);
        refused(regist, R.id.tv_commit, "请输入验证码");
        // "000000" was never sent, yet the first refusals are local ones; the wrong code is only
        // reported after password and agreement pass.
        type(regist, R.id.et_code, "000000");
        refused(regist, R.id.tv_commit, "请输入密码");
        // This value has eight characters with its spaces but is refused by the 6 to 18 rule, so
        // the spaces don't count toward the length.
        type(regist, R.id.et_pwd, "  12345 ");
        refused(regist, R.id.tv_commit, "请输入6-18位的密码");
        type(regist, R.id.et_pwd, PASSWORD);
        // The first click unchecks the agreement box and the second checks it again.
        regist.findViewById(R.id.agree).performClick();
        refused(regist, R.id.tv_commit, "请先阅读《师生桥用户服务协议》");
        regist.findViewById(R.id.agree).performClick();
        refused(regist, R.id.tv_commit, "验证码错误");
        // Even with the wrong SMS code still in place, a bad code on the student tab is reported
        // as invalid, so that field is checked before the SMS code.
        type(regist, R.id.et_invitecode, "nosuchcode");
        refused(regist, R.id.tv_commit, "激活码无效");
        ((ViewGroup) regist.findViewById(R.id.tl_1)).getChildAt(1).performClick();
        assertEquals("", text(regist, R.id.et_invitecode));
        assertEquals("邀请码（必填）", ((TextView) regist.findViewById(R.id.et_invitecode)).getHint().toString());
        type(regist, R.id.et_pwd, PASSWORD);
        refused(regist, R.id.tv_commit, "请输入邀请码");
        type(regist, R.id.et_invitecode, "nosuchcode");
        refused(regist, R.id.tv_commit, "邀请码无效");
        // None of the refused attempts created a server user or logged the app in.
        assertNull(serverUser(mobile));
        assertFalse(UserManager.getUser().isLogin());
    }

    @Test
    public void agreementOpensInTheWebPage() {
        // Robolectric's cookie store refuses the null that a device without cookies gives
        CookieManager.getInstance().setCookie("https://www.campus-portal.example", "a=b");
        RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
        click(regist, R.id.tv_agree);
        BridgeWebView web = next(regist, BridgeWebView.class);
        // The agreement opens in BridgeWebView under its own title; only the start of the URL is
        // checked, not the value after type=.
        assertEquals("注册协议", text(web, R.id.tv_title));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://www.appportal.example/user/user/registeredprotocol?type="));
    }

    // ---- passwords ----

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String mobile = newMobile();
        register("2", mobile);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // A phone typed on the login screen is handed to ForPwdAct, which shows it with its clear
        // icon visible.
        type(login, R.id.et_phone, mobile);
        click(login, R.id.tv_find_pwd);
        ForPwdAct pwd = next(login, ForPwdAct.class);
        assertEquals(mobile, text(pwd, R.id.tv_hone));
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.iv_clear).getVisibility());
        click(pwd, R.id.tv_code);
        waitForToast("验证码已发送");
        idle(1000);
        assertTrue(text(pwd, R.id.tv_code).startsWith("还剩"));
        type(pwd, R.id.et_code, server.phoneCode(mobile));
        type(pwd, R.id.tv_pwd, "new456");
        click(pwd, R.id.tv_next);
        waitUntil(pwd::isFinishing);
        assertEquals("新密码设置成功，请重新登录", lastToast());
        // The server's record now holds the new password.
        assertEquals("new456", serverUser(mobile).get("password").getAsString());
    }

    @Test
    public void forgottenPasswordRefusesEachMissingOrWrongField() throws Exception {
        String mobile = newMobile();
        register("1", mobile);
        // An empty phone extra makes both buttons refuse first with the missing-phone message.
        Intent intent = new Intent(App.getInstance(), ForPwdAct.class).putExtra("phone", "");
        ForPwdAct pwd = Robolectric.buildActivity(ForPwdAct.class, intent).setup().get();
        refused(pwd, R.id.tv_code, "请输入手机号");
        refused(pwd, R.id.tv_next, "请输入手机号");
        type(pwd, R.id.tv_hone, "1391234567");
        refused(pwd, R.id.tv_code, "请输入正确的手机号");
        refused(pwd, R.id.tv_next, "请输入正确的手机号");
        type(pwd, R.id.tv_hone, newMobile());
        // An unregistered mobile is refused when the code is requested, and the button stays
        // clickable.
        refused(pwd, R.id.tv_code, "该手机号未注册");
        assertTrue(pwd.findViewById(R.id.tv_code).isClickable());
        type(pwd, R.id.tv_hone, mobile);
        refused(pwd, R.id.tv_next, "请输入验证码");
        // The wrong code is reported last, after the new-password checks, and the stored password
        // stays unchanged.
        type(pwd, R.id.et_code, "000000");
        refused(pwd, R.id.tv_next, "请输入新密码");
        type(pwd, R.id.tv_pwd, "12345");
        refused(pwd, R.id.tv_next, "请输入6-18位的新密码");
        type(pwd, R.id.tv_pwd, "new456");
        refused(pwd, R.id.tv_next, "验证码错误");
        assertEquals(PASSWORD, serverUser(mobile).get("password").getAsString());
        // the clear icon follows the phone field that it clears
        type(pwd, R.id.tv_pwd, "");
        // Emptying the password field leaves the icon shown, so it depends only on the phone
        // field.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.iv_clear).getVisibility());
        click(pwd, R.id.iv_clear);
        assertEquals("", text(pwd, R.id.tv_hone));
        assertEquals(View.GONE, pwd.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void passwordIsChangedFromSettings() throws Exception {
        // loginAs returns the mobile of a logged-in user of the given type; the settings row opens
        // EditPsdAct.
        String mobile = loginAs("1");
        SetAct set = Robolectric.buildActivity(SetAct.class).setup().get();
        click(set, R.id.rl_edit_psd);
        EditPsdAct edit = next(set, EditPsdAct.class);
        type(edit, R.id.tv_pwd_old, PASSWORD);
        type(edit, R.id.tv_pwd_new, "xyz789");
        click(edit, R.id.tv_next);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals("xyz789", serverUser(mobile).get("password").getAsString());
    }

    @Test
    public void changePasswordRefusesEachWrongField() throws Exception {
        String mobile = loginAs("2");
        EditPsdAct edit = Robolectric.buildActivity(EditPsdAct.class).setup().get();
        refused(edit, R.id.tv_next, "请输入当前密码");
        // Local checks run in order: current password empty, then its length, then new password
        // empty, then its length (" 12345 " counts as five), then the two being equal. Only
        // "wrong1" reaches the server, which reports the old password as wrong.
        type(edit, R.id.tv_pwd_old, "12345");
        refused(edit, R.id.tv_next, "请输入6-18位的当前密码");
        type(edit, R.id.tv_pwd_old, "wrong1");
        refused(edit, R.id.tv_next, "请输入新密码");
        type(edit, R.id.tv_pwd_new, " 12345 ");
        refused(edit, R.id.tv_next, "请输入6-18位的新密码");
        type(edit, R.id.tv_pwd_new, "wrong1");
        refused(edit, R.id.tv_next, "新密码与当前密码不能相等");
        type(edit, R.id.tv_pwd_new, "xyz789");
        refused(edit, R.id.tv_next, "原密码错误");
        assertEquals(PASSWORD, serverUser(mobile).get("password").getAsString());
    }

    // ---- log out ----

    @Test
    public void logOutFromSettingsEndsTheSessionAndOpensLogin() throws Exception {
        String mobile = loginAs("2");
        int uid = serverUser(mobile).get("uid").getAsInt();
        SetAct set = Robolectric.buildActivity(SetAct.class).setup().get();
        click(set, R.id.rl_exit);
        // Logging out needs the SweetAlert confirm button, not just the settings row.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitUntil(set::isFinishing);
        // The user is logged out both in memory and after a reload. The token is cleared, chat is
        // signed out, and the server no longer maps any token to the uid.
        assertFalse(UserManager.getUser().isLogin());
        UserManager.refresh();
        assertFalse(UserManager.getUser().isLogin());
        assertEquals("", SP.get().getString("token"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(hasToken(uid));
        // LoginAct is started through the application context, so it is read from the
        // application's shadow rather than the settings screen's.
        assertEquals(LoginAct.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswer202LogsTheUserOut() throws Exception {
        String mobile = loginAs("1");
        // the same account logs in on another phone
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", PASSWORD);
        assertEquals(200, Http.getInstance().create(UserApi.class).login(param).execute().body().code);
        EditPsdAct edit = Robolectric.buildActivity(EditPsdAct.class).setup().get();
        type(edit, R.id.tv_pwd_old, PASSWORD);
        type(edit, R.id.tv_pwd_new, "xyz789");
        click(edit, R.id.tv_next);
        // peekNextStartedActivity leaves the intent in place, so the LoginAct check at the end can
        // still consume it.
        waitUntil(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        assertTrue(edit.isFinishing());
        assertFalse(UserManager.getUser().isLogin());
        assertTrue(ShadowToast.showedToast("您的账号已在别处登录"));
        assertEquals("", SP.get().getString("token"));
        // The session is ended before the change applies: a toast is shown, the token is cleared,
        // the password is unchanged, and LoginAct is opened.
        assertEquals(PASSWORD, serverUser(mobile).get("password").getAsString());
        assertEquals(LoginAct.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
