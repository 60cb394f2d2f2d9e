/*
 * Tests the main screen's my tab under Robolectric for a teacher login and a student login,
 * checking what the tab shows against the server's state and which screen each entry starts. The
 * static helpers at the top are shared with the package's other tests: they click and idle the
 * main looper, read or poll TextView text, take snapshots of the server state JSON, build request
 * fields and search a view tree depth first. The teacher test follows points through a cancelled
 * share, a completed share, a swipe and a resume. The student test allows going back to the
 * desktop only once the server holds a parents' password and it is typed correctly.
 */
package com.caltelor.tsbridge.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.my.student.ParentsPwdAct;
import com.caltelor.tsbridge.module.my.student.SMsgListAct;
import com.caltelor.tsbridge.module.my.student.SMyInfoAct;
import com.caltelor.tsbridge.module.my.student.view.CustomDialog;
import com.caltelor.tsbridge.module.my.teacher.TMsgListAct;
import com.caltelor.tsbridge.module.my.teacher.TMyInfoAct;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.droid.base.adapter.BaseVPAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The my tab of each role: name, points, VIP state, its entries, sharing the app, back to the desktop. */
public class MyTabTest extends AppTestSupport {

    // ---- helpers shared by the tests of this package ----

    static void tap(View root, int id) {
        // A click alone leaves work posted to the main looper pending; idling right after runs it,
        // so a started activity, a shown dialog or a changed text is in place before the caller
        // asserts.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException; if root
        // holds no view with the id, the call throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the activity's whole window from its decor view, not only the content view.
        return text(a.getWindow().getDecorView(), id);
    }

    static void waitText(View root, int id, String text) throws Exception {
        // Polls through waitUntil until the view shows exactly this text; text that only contains
        // it, or differs in spaces, does not match.
        waitUntil(() -> text.equals(text(root, id)));
    }

    static void waitText(Activity a, int id, String text) throws Exception {
        waitText(a.getWindow().getDecorView(), id, text);
    }

    static JsonObject state() {
        // Parses a new snapshot on every call, so polling lambdas that call it see the server's
        // latest data and not an older copy.
        return JsonParser.parseString(server.stateJson()).getAsJsonObject();
    }

    /** The user as the server holds it. */
    static JsonObject serverUser(String mobile) {
        // A linear scan of the users array by the mobile field: the first match wins, and null is
        // returned when no user has that mobile.
        for (JsonElement u : state().getAsJsonArray("users")) {
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The basic fields of a request plus these (key, value, ...), as the screens build them. */
    static HashMap<String, Object> fields(Object... keyValues) {
        // Each pair is put over the basic parameters, so a key given here replaces a basic key of
        // the same name. keyValues must alternate a String key and a value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key. For example, fields("uid", "7") adds one
        // entry to the basic ones.
        HashMap<String, Object> param = Http.getBasicParam();
        for (int i = 0; i < keyValues.length; i += 2) {
            param.put((String) keyValues[i], keyValues[i + 1]);
        }
        return param;
    }

    static View latestDialog() {
        // Only the most recently shown dialog is reached; an earlier dialog that is still open is
        // not.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, pre-order search: root itself is tested before its children, and children
        // are tested in index order, so the first match in layout order is returned, or null if
        // there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The ViewGroup test is part of the loop condition, so a leaf view runs zero iterations.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view showing exactly this text. */
    static View withText(View root, String text) {
        // Matches on the full text only. Buttons and EditTexts are TextViews, so they can match as
        // well.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- the tab ----

    private static View myTab(MainAct main) {
        // Page 1 of the main pager is read straight from its adapter and not through the current
        // page, so the tab can be inspected while another page is showing.
        return ((BaseVPAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(1).getView();
    }

    private static void opensEachEntry(MainAct main, View tab, int[] ids, Class<?>... screens) {
        // ids and screens are parallel arrays: ids[i] must start screens[i], and a screens array
        // shorter than ids throws. Each tap is checked before the next one, so a wrong screen is
        // pinned to its own entry.
        for (int i = 0; i < ids.length; i++) {
            tap(tab, ids[i]);
            assertEquals(screens[i].getName(), nextActivity(main));
        }
    }

    @Test
    public void teacherTabShowsTheUserOpensItsEntriesAndSharesForPoints() throws Exception {
        // The mobile returned by the login is what the tab shows while the user has no name.
        String mobile = loginAs("1");
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        View tab = myTab(main);
        waitText(tab, R.id.tv_my_name, mobile); // no name yet: the mobile
        // A new teacher has 0 points, and the VIP row is hidden.
        assertEquals("0", text(tab, R.id.tv_my_score));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_my_vip).getVisibility());
        opensEachEntry(main, tab, new int[]{R.id.tv_my_score, R.id.iv_my_avatar, R.id.iv_my_msg, R.id.rl_activate,
                        R.id.rl_my_feedback, R.id.rl_my_set},
                MyScoreAct.class, TMyInfoAct.class, TMsgListAct.class, ActivateCodeAct.class, FeedAct.class, SetAct.class);
        tap(tab, R.id.rl_my_vip);
        // The VIP entry is checked here and not through opensEachEntry, because the extra on its
        // intent must also be read.
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderAct.class.getName(), vip.getComponent().getClassName());
        assertEquals("myorder", vip.getStringExtra("openVip"));

        tap(tab, R.id.rl_my_shareapp);
        // Opening the share sheet awards nothing by itself; points come only after a platform is
        // picked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(latestDialog(), R.id.tv_cancel); // no share, no points
        tap(tab, R.id.rl_my_shareapp);
        // The QQ share makes the server add 5 points. The award arrives asynchronously, so the
        // test polls the server state.
        tap(latestDialog(), R.id.tv_share_qq);
        waitUntil(() -> serverUser(mobile).get("points").getAsInt() == 5);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        pager.beginFakeDrag(); // swiped to the my tab: shown again on return
        // A drag of -0.7 of the width goes more than half a page toward the next page, so the
        // pager settles on page 1. The pause and resume then make the tab load the user again, and
        // it shows 5.
        pager.fakeDragBy(-0.7f * pager.getWidth());
        pager.endFakeDrag();
        controller.pause().resume();
        assertEquals(1, pager.getCurrentItem());
        waitText(tab, R.id.tv_my_score, "5");
        assertEquals(5, serverUser(mobile).get("points").getAsInt()); // the cancelled sheet gave none
    }

    @Test
    public void studentTabShowsTheNameAndGoesBackToTheDesktopOnlyWithTheParentsPassword() throws Exception {
        // The student is named through personaldata before the main screen opens, so the tab's
        // first load already has the name.
        loginAs("2");
        UserApi api = Http.getInstance().create(UserApi.class);
        String uid = UserManager.getCurrentUid();
        api.personaldata(fields("uid", uid, "type", "2", "name", "小明")).execute();

        // The toast count is reset before the main screen starts, so the count of 2 awaited later
        // covers only the two queries made on resume.
        ShadowToast.reset();
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        skipParentsPwd(main);
        View tab = myTab(main);
        waitText(tab, R.id.tv_my_name, "小明");
        opensEachEntry(main, tab, new int[]{R.id.tv_my_score, R.id.iv_my_avatar, R.id.iv_my_msg, R.id.rl_activate,
                        R.id.rl_my_feedback, R.id.rl_my_set, R.id.rl_parents, R.id.rl_my_vip},
                MyScoreAct.class, SMyInfoAct.class, SMsgListAct.class, ActivateCodeAct.class, FeedAct.class, SetAct.class,
                ParentsPwdAct.class, MyOrderAct.class);

        // the main screen and the tab each asked the server on resume
        waitUntil(() -> ShadowToast.shownToastCount() == 2 && "您还未设置家长密码".equals(lastToast()));
        tap(tab, R.id.rl_back_system); // so the user is sent to set one
        // The tap is answered from the tab's last reply without a new request, so the toast is
        // read at once without waiting.
        assertEquals("未设置家长密码,请设置家长密码", lastToast());
        assertEquals(ParentsPwdAct.class.getName(), nextActivity(main));

        // The password is set through the API with the app's own address, which changes only the
        // server; the tab keeps its old answer until it asks again.
        api.set_parentespwd(fields("uid", uid, "type", 1, "pwd", "1234", "mac", MobileUtil.getMacAddress(main)))
                .execute();
        controller.pause().resume(); // the tab asks the server again
        // The tab's new answer arrives asynchronously, so the tap is repeated inside the poll
        // until it opens the password dialog instead of the earlier toast.
        waitUntil(() -> {
            tap(tab, R.id.rl_back_system);
            return ShadowDialog.getLatestDialog() instanceof CustomDialog;
        });
        View dialog = latestDialog();
        // Confirming with an empty field is refused at once with a toast. The wrong password's
        // toast arrives later, so it is awaited.
        find(dialog, Button.class).performClick();
        assertEquals("请输入家长密码", lastToast());
        find(dialog, EditText.class).setText("4321");
        find(dialog, Button.class).performClick();
        waitForToast("家长密码错误");

        // A new tap opens a new dialog, and latestDialog is read again for each lookup instead of
        // reusing the earlier dialog view.
        tap(tab, R.id.rl_back_system);
        find(latestDialog(), EditText.class).setText("1234");
        find(latestDialog(), Button.class).performClick();
        waitUntil(() -> {
            // peek leaves the intent in place, so the poll can check it on each pass. Success is
            // an ACTION_MAIN intent with the HOME category, which shows the launcher.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_MAIN.equals(next.getAction()) && next.hasCategory(Intent.CATEGORY_HOME);
        });
    }
}
