/*
 * Runs a student's class screens against the API server and reads the server's state back as JSON.
 * teacherWithClass sets the shared fields: it logs in a teacher, creates a class through ClassApi,
 * records its cid and join code, then logs in a student. The other helpers reuse those fields to
 * send the teacher's and the student's requests the way the screens would, so teacherWithClass
 * must run first in each test. Screens are driven by touch taps, by clicks on visible text and by
 * follow(), and results are checked in the rendered text, the toasts and the server's sets of
 * students.
 */
package com.caltelor.tsbridge.module.home.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.dialog.DialogQRCodeShow;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import scanner.QrScanner;

/** A student's classes: the home list, search and join, scan and join, the class detail and info. */
public class StudentClassTest extends AppTestSupport {

    /**
     * Set by teacherWithClass and read by teacher, joinRequest and inClass; a second call replaces
     * them, so later helpers act on the newest class.
     */
    private String tid, cid, code, sid, tMobile;

    /** loginAs returns at once while another user is still logged in: this waits for the new one. */
    private static String as(String type) throws Exception {
        String mobile = loginAs(type);
        // Polls until the stored user's mobile is the one that just logged in.
        waitUntil(() -> mobile.equals(UserManager.getUser().mobile));
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // recorded starts and later checks see only new ones.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens that login opened are left
        }
        return mobile;
    }

    /** A teacher makes a class through the app's API; then a student logs in. */
    private void teacherWithClass(String name) throws Exception {
        tMobile = as("1");
        tid = UserManager.getCurrentUid();
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", tid);
        p.put("name", name);
        p.put("gradeid", "1037");
        p.put("subjectid", "1002");
        assertEquals(200, api.createclass(p).execute().body().code);
        ResClassList mine = api.myclass(Http.getBasicParam()).execute().body();
        // Takes the last class in the teacher's list as the one just created.
        cid = mine.myclass.get(mine.myclass.size() - 1).cid;
        p = Http.getBasicParam();
        p.put("cid", cid);
        // The join code comes from the class detail; the search-by-number test types it.
        code = api.classdetail(p).execute().body().classinfo.code;
        as("2");
        sid = UserManager.getCurrentUid();
    }

    /** The teacher's side, as the message screen sends it: agree to the join, or publish a notice. */
    private void teacher(String what, String... kv) throws Exception {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", tid);
        p.put("cid", cid);
        // kv holds key and value pairs; an odd count reads past the end of the array.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // Any word other than "allow" publishes a notice with the given pairs.
        int rc = "allow".equals(what) ? api.allowjoinclass(p).execute().body().code
                : api.publishnotice(p).execute().body().code;
        assertEquals(200, rc);
    }

    /** The student's join request, sent as the search list sends it. */
    private void joinRequest() throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("sid", sid);
        p.put("tid", tid);
        p.put("cid", cid);
        assertEquals(200, Http.getInstance().create(ClassApi.class).s_joinclass(p).execute().body().code);
    }

    private void joined() throws Exception {
        // A join request followed by the teacher's approval with type "1" leaves the student a
        // member.
        joinRequest();
        teacher("allow", "sid", sid, "type", "1");
    }

    /** Whether the server holds the student in the class's set ("students", "pending", "leaving"). */
    private boolean inClass(String set) {
        // Parses a fresh snapshot on each call; a class that is no longer there gives false.
        for (JsonElement k : JsonParser.parseString(server.stateJson()).getAsJsonObject().getAsJsonArray("classes")) {
            JsonObject o = k.getAsJsonObject();
            if (o.get("cid").getAsString().equals(cid)) {
                for (JsonElement s : o.getAsJsonArray(set)) if (s.getAsString().equals(sid)) return true;
            }
        }
        return false;
    }

    /** A finger tap: down and up on the view, so a view that is not clickable does nothing. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at t and up 50 ms later at (1, 1) in the view's own coordinates, sent straight to
        // the view, so only its touch handling decides whether a click follows.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        // Runs anything the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first visible text view under root that shows the text. */
    private static boolean clickText(View root, String text) {
        // isShown skips a match that is hidden or sits under a hidden parent; the search is
        // depth-first and stops at the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String text(View root) {
        // Line breaks become bars so a whole screen compares as one string, e.g. a search row
        // reads "加入|初一3班|数学|初一|", then the mobile and a final bar.
        return visibleText(root).replace("\n", "|");
    }

    private static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** Starts the screen that the activity opened, with the intent it built. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String rowText(ListView list, int i) {
        // getChildAt counts the rows that are laid out, which match adapter positions while the
        // list is not scrolled.
        return text(list.getChildAt(i));
    }

    @After
    public void noCodeInFrontOfTheCamera() {
        // Clears the scanned code so the next test's scanner does not read this one.
        QrScanner.setLastScanned(null);
    }

    @Test
    public void searchByNumberAskToJoinAndTheTeacherAllows() throws Exception {
        teacherWithClass("初一3班");
        SClassAddOrSearchAct act = Robolectric.buildActivity(SClassAddOrSearchAct.class).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.listView);
        View search = act.findViewById(R.id.btn_search);
        // With the field empty the search button does nothing, so no toast appears.
        tap(search);
        assertNull(lastToast());
        type(act, R.id.et_content, code);
        tap(search);
        // The search answers asynchronously; this waits for its single row.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("加入|初一3班|数学|初一|" + tMobile + "|", rowText(list, 0));
        list.getChildAt(0).findViewById(R.id.btn_join).performClick();
        waitForToast("申请成功");
        assertTrue(rowText(list, 0).startsWith("等待老师审核|"));
        // bound again before a new search, the row still waits
        assertTrue(text(list.getAdapter().getView(0, list.getChildAt(0), list)).startsWith("等待老师审核|"));
        assertTrue(inClass("pending"));

        teacher("allow", "sid", sid, "type", "1");
        assertTrue(inClass("students"));
        // A new search picks up the teacher's approval, and the row shows membership.
        tap(search);
        waitUntil(() -> rowText(list, 0).startsWith("已加入|"));
    }

    @Test
    public void searchRulesAndInviteATeacher() throws Exception {
        teacherWithClass("初一6班");
        SClassAddOrSearchAct act = Robolectric.buildActivity(SClassAddOrSearchAct.class).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.listView);
        View search = act.findViewById(R.id.btn_search);
        View empty = act.findViewById(R.id.ll_empty);
        // With spaces only, the button reacts but refuses with a prompt toast.
        type(act, R.id.et_content, "   ");
        tap(search);
        assertEquals("请输入内容", lastToast());
        type(act, R.id.et_content, "初一6班");
        tap(search);
        waitUntil(() -> list.getChildCount() == 1);
        // asked meanwhile elsewhere: the server's answer is shown
        joinRequest();
        list.getChildAt(0).findViewById(R.id.btn_join).performClick();
        waitForToast("已申请，等待老师审核");
        type(act, R.id.et_content, "");
        // Clearing the field makes the search button not clickable.
        assertFalse(search.isClickable());
        type(act, R.id.et_content, "没有这个班");
        tap(search);
        // A name that no class has shows the empty view and leaves the adapter empty.
        waitUntil(() -> empty.isShown());
        assertEquals(0, list.getAdapter().getCount());

        // no class found: invite a teacher to make one
        clickText(empty, "邀请老师来师生桥组班");
        // The invite link in the empty view opens a share sheet for inviting a teacher; picking a
        // target closes it.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(text(share.getWindow().getDecorView()).startsWith("邀请老师|"));
        clickText(share.getWindow().getDecorView(), "微信好友");
        assertFalse(share.isShowing());
    }

    @Test
    public void scanAClassQrAndJoin() throws Exception {
        teacherWithClass("初一4班");
        SClassAddOrSearchAct search = Robolectric.buildActivity(SClassAddOrSearchAct.class).setup().get();
        // The scanner reads this code at once; the URI carries both the cid and the join code.
        QrScanner.setLastScanned("tsbridge://class?cid=" + cid + "&code=" + code);
        click(search, R.id.iv_right);
        final ScanZxingActivity scan = follow(search, ScanZxingActivity.class);
        // After a valid code the scanner finishes itself and starts the success page.
        waitUntil(() -> scan.isFinishing());
        QrSuccessActivity ok = follow(scan, QrSuccessActivity.class);
        // The page shows the class, subject, grade and teacher mobile, with the school left empty.
        assertEquals("加入班级|初一4班|数学|初一|老师：|" + tMobile + "|学校：|加入|", text(ok));
        click(ok, R.id.btn_join);
        waitForToast("申请成功");
        assertTrue(ok.isFinishing());
        assertTrue(inClass("pending"));
    }

    @Test
    public void scanRules() throws Exception {
        teacherWithClass("初一7班");
        // not a class code: the scanner keeps looking
        final ScanZxingActivity scan = Robolectric.buildActivity(ScanZxingActivity.class,
                new Intent().putExtra(QrScanner.EXTRA_TEXT, "hello")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无效的二维码", lastToast());
        assertFalse(scan.isFinishing());
        // a class that is not there
        scan.onScanResult("tsbridge://class?cid=9999");
        waitForToast("二维码无效或班级不存在");
        assertFalse(scan.isFinishing());
        assertEquals("将二维码放入框内，即可自动扫描", ((TextView) scan.findViewById(R.id.tv_scan_tip)).getText().toString());
        // a bare class id: the page offers to join, but the student asked meanwhile elsewhere
        scan.onScanResult(cid);
        waitUntil(() -> scan.isFinishing());
        QrSuccessActivity ok = follow(scan, QrSuccessActivity.class);
        // The student asks through the API after the page opens, so its button gets the
        // already-asked answer and the page stays open.
        joinRequest();
        click(ok, R.id.btn_join);
        waitForToast("已申请，等待老师审核");
        assertFalse(ok.isFinishing());
        // asked already: the page says so and its button does nothing
        final ScanZxingActivity asked = Robolectric.buildActivity(ScanZxingActivity.class,
                new Intent().putExtra(QrScanner.EXTRA_TEXT, cid)).setup().get();
        waitUntil(() -> asked.isFinishing());
        ok = follow(asked, QrSuccessActivity.class);
        // When the page is opened after asking, the button shows the waiting state, and a click
        // neither finishes the page nor raises a toast.
        assertEquals("等待老师审核", ((TextView) ok.findViewById(R.id.btn_join)).getText().toString());
        // Cleared so that the null check below sees only toasts from this click.
        ShadowToast.reset();
        click(ok, R.id.btn_join);
        assertFalse(ok.isFinishing());
        assertNull(lastToast());
        // a member
        teacher("allow", "sid", sid, "type", "1");
        final ScanZxingActivity again = Robolectric.buildActivity(ScanZxingActivity.class,
                new Intent().putExtra(QrScanner.EXTRA_TEXT, "x?code=" + code)).setup().get();
        waitUntil(() -> again.isFinishing());
        ok = follow(again, QrSuccessActivity.class);
        assertEquals("已是班级成员", ((TextView) ok.findViewById(R.id.btn_join)).getText().toString());
    }

    @Test
    public void homeTabListsTheClassesAndOpensOne() throws Exception {
        teacherWithClass("初一5班");
        // A student without a parents' password is sent to set one; skipParentsPwd gets past that
        // first.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        skipParentsPwd(main);
        final View empty = main.findViewById(R.id.ll_empty);
        // With no classes, the empty view shows and its join button opens search.
        waitUntil(() -> empty.isShown());
        click(main, R.id.btn_join_class);
        assertEquals(SClassAddOrSearchAct.class.getName(), nextActivity(main));

        joined();
        teacher("notice", "content", "明天考试");
        // A new MainAct loads the class the student has joined since.
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        skipParentsPwd(main);
        final ListView list2 = (ListView) main.findViewById(R.id.listView);
        waitUntil(() -> list2.getChildCount() == 1);
        assertEquals("初一5班|数学|" + tMobile + "|", rowText(list2, 0));
        // After the notice is published, the row's iv_has_msg marker is shown.
        assertTrue(list2.getChildAt(0).findViewById(R.id.iv_has_msg).isShown());
        list2.performItemClick(list2.getChildAt(0), 0, 0);
        SClassDetailAct detail = follow(main, SClassDetailAct.class);
        // The detail receives the row's ClassItem.
        assertEquals(cid, detail.classItem.cid);
        // the teacher dissolves the class while the list still shows it
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("tid", tid);
        p.put("cid", cid);
        assertEquals(200, Http.getInstance().create(ClassApi.class).deleteclass(p).execute().body().code);
        // The list still holds the deleted class; the detail opened from it reports that the class
        // is missing and sets no adapter on its pager.
        list2.performItemClick(list2.getChildAt(0), 0, 0);
        final SClassDetailAct gone = follow(main, SClassDetailAct.class);
        waitForToast("班级不存在");
        assertNull(((ViewPager) gone.findViewById(R.id.vp_fragment_tabs)).getAdapter());
        // Reset first, so a null latest dialog proves the share button opened nothing.
        ShadowDialog.reset();
        click(gone, R.id.iv_class_share); // no class to invite to: no share sheet
        assertNull(ShadowDialog.getLatestDialog());

        // the list that follows completing the profile
        teacherWithClass("初一9班");
        joined();
        SClassListAct classes = Robolectric.buildActivity(SClassListAct.class).setup().get();
        final ListView list3 = (ListView) classes.findViewById(R.id.listView);
        waitUntil(() -> list3.getChildCount() == 1);
        assertEquals("初一9班|数学|" + tMobile + "|", rowText(list3, 0));
        list3.performItemClick(list3.getChildAt(0), 0, 0);
        follow(classes, SClassDetailAct.class);
        click(classes, R.id.btn_join_class);
        assertEquals(SClassAddOrSearchAct.class.getName(), nextActivity(classes));
        // The right title button goes on to MainAct and closes this list.
        click(classes, R.id.tv_right);
        assertEquals(MainAct.class.getName(), nextActivity(classes));
        assertTrue(classes.isFinishing());
    }

    @Test
    public void classDetailTabsShareAndClassInfoQrAndLeave() throws Exception {
        teacherWithClass("初一8班");
        joined();
        teacher("notice", "content", "明天考试");
        // opened with the class as the home list holds it
        ClassItem item = Http.getInstance().create(ClassApi.class).myclass(Http.getBasicParam()).execute().body().myclass.get(0);
        final SClassDetailAct detail = Robolectric.buildActivity(SClassDetailAct.class,
                new Intent().putExtra("classItem", item)).setup().get();
        // Waits until both the notice tab and the member tab have loaded.
        waitUntil(() -> text(detail).contains("明天考试") && text(detail).contains("消息|" + tMobile + "|"));
        String shown = text(detail);
        // Passing shown as the message prints the whole screen when the start differs.
        assertTrue(shown, shown.startsWith("初一8班|数学|班级成员|公告|消息|" + tMobile + "|" + UserManager.getUser().mobile + "|"));
        // A student gets no delete button on a notice.
        assertFalse(detail.sNoticeFrag.listView.getChildAt(0).findViewById(R.id.iv_delete).isShown());
        ListView members = detail.sStudentListFrag.listView;
        // The first member row shows the teacher's mobile; tapping it opens a chat.
        members.performItemClick(members.getChildAt(0), 0, 0);
        assertEquals(ChatActivity.class.getName(), nextActivity(detail));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_fragment_tabs);
        // Tapping the tab title moves the pager to page 1.
        clickText(detail.findViewById(R.id.pt_tabs), "公告");
        assertEquals(1, pager.getCurrentItem());

        click(detail, R.id.iv_class_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // The share sheet on this screen invites students; cancel closes it.
        assertTrue(text(share.getWindow().getDecorView()).startsWith("邀请学生|"));
        clickText(share.getWindow().getDecorView(), "取消");
        assertFalse(share.isShowing());

        click(detail, R.id.iv_class_edit);
        SClassManagerAct info = follow(detail, SClassManagerAct.class);
        // The info screen shows the join code, the teacher, the subject and one member.
        assertEquals("班级信息|初一8班|班级号|" + code + "|老师|" + tMobile + "|科目|数学|班级人数|1人|班级二维码|查看|退出班级|", text(info));
        click(info, R.id.rl_class_qr);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof DialogQRCodeShow);
        assertEquals("初一8班|老师： " + tMobile + "|扫一扫二维码，加入班级|", text(qr.getWindow().getDecorView()));
        qr.dismiss();

        // Leaving needs confirmation and only files a request, so the student lands in the
        // server's leaving set and the screen closes.
        click(info, R.id.rl_exit);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask.getWindow().getDecorView()).contains("确定要退出班级？"));
        clickText(ask.getWindow().getDecorView(), "确定");
        waitForToast("申请已提交，等待老师审核");
        assertTrue(info.isFinishing());
        assertTrue(inClass("leaving"));
        // asked already
        click(detail, R.id.iv_class_edit);
        info = follow(detail, SClassManagerAct.class);
        click(info, R.id.rl_exit);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForToast("已申请退出，等待老师审核");
        assertFalse(info.isFinishing());
    }
}
