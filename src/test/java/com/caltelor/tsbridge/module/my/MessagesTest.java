/*
 * Checks the teacher and student message screens against the server's state: unread badges, the
 * rows of the task, class and system tabs, agreeing to a join request, and that opening a tab
 * marks its messages read. Each test seeds data through ClassApi calls run with execute, then
 * builds the activity and polls both its views and the server's state JSON. Helpers imported from
 * MyTabTest supply the server user lookup, the request fields, the state snapshot and text reads.
 * In waitRead, category 1 goes with the class tab, 2 with the task tab and 3 with the system tab,
 * matching the tab opened before each wait.
 */
package com.caltelor.tsbridge.module.my;

import static com.caltelor.tsbridge.module.my.MyTabTest.fields;
import static com.caltelor.tsbridge.module.my.MyTabTest.serverUser;
import static com.caltelor.tsbridge.module.my.MyTabTest.state;
import static com.caltelor.tsbridge.module.my.MyTabTest.text;
import static com.caltelor.tsbridge.module.my.MyTabTest.waitText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.my.student.SMsgListAct;
import com.caltelor.tsbridge.module.my.teacher.TMsgListAct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages of each role: unread counts, the task, class and system tabs, each tab marked read when opened. */
public class MessagesTest extends AppTestSupport {

    private static int uid(String mobile) {
        // The server-side uid of the account with this mobile, read from the server's user record.
        return serverUser(mobile).get("uid").getAsInt();
    }

    /** Makes a class 一班 of the teacher; returns its id. */
    private static int createClass(int tid) throws Exception {
        Http.getInstance().create(ClassApi.class).createclass(fields("tid", tid, "gradeid", "1037", "name", "一班"))
                .execute();
        // The new class is taken to be the last entry of the server's classes array, so this
        // relies on creation appending to that array.
        JsonElement last = state().getAsJsonArray("classes").get(state().getAsJsonArray("classes").size() - 1);
        return last.getAsJsonObject().get("cid").getAsInt();
    }

    /** Waits until the server holds no unread message of the user in the category. */
    private static void waitRead(int uid, int category) throws Exception {
        // Returns false while any message for uid in the category is still unread. A user with no
        // messages in that category passes at once.
        waitUntil(() -> {
            for (JsonElement e : state().getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("receiver").getAsInt() == uid && m.get("category").getAsInt() == category
                        && !m.get("read").getAsBoolean()) {
                    return false;
                }
            }
            return true;
        });
    }

    private static ViewPager pager(Activity act) {
        return (ViewPager) act.findViewById(R.id.vp_fragment_tabs);
    }

    /** The list of a tab, once it holds the given number of rows. */
    private static ListView tabList(Activity act, int tab, int rows) throws Exception {
        // Takes the tab's fragment from the pager adapter and relies on its view already existing.
        // The wait then covers the list filling asynchronously until its count equals rows
        // exactly.
        ListView list = (ListView) ((FragmentPagerAdapter) pager(act).getAdapter()).getItem(tab).getView()
                .findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static View row(ListView list, int position) {
        // Builds a new row view with no view to recycle, so each call reflects the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void teacherSeesCountsAgreesToAJoinRequestAndReadsEachTab() throws Exception {
        int tid = uid(loginAs("1"));
        int cid = createClass(tid);
        String student = newMobile();
        register("2", student);
        int sid = uid(student);
        String other = newMobile();
        register("2", other);
        // The other student asks first and sid second. The class tab then holds two requests with
        // sid's, the newer one, in row 0.
        Http.getInstance().create(ClassApi.class).s_joinclass(fields("sid", uid(other), "cid", cid)).execute();
        Http.getInstance().create(ClassApi.class).s_joinclass(fields("sid", sid, "cid", cid)).execute();

        TMsgListAct act = Robolectric.buildActivity(TMsgListAct.class).setup().get();
        // Two pending join requests make the class badge read 2.
        waitText(act, R.id.tv_class_num, "2");
        assertEquals("1", text(act, R.id.tv_system_num)); // the welcome

        ListView classes = tabList(act, 1, 2);
        assertEquals(student + "申请加入班级\"一班\"", text(row(classes, 0), R.id.tv_content));
        // The button text changes only once the server has replied, hence the wait; after that,
        // the handled row hides its refuse button.
        row(classes, 0).findViewById(R.id.btn_agree).performClick();
        waitUntil(() -> "已同意".equals(text(row(classes, 0), R.id.btn_agree)));
        View handled = row(classes, 0);
        assertEquals(View.GONE, handled.findViewById(R.id.btn_refuse).getVisibility());
        // the handled row's view, recycled for the pending request, shows it as pending
        View pending = classes.getAdapter().getView(1, handled, classes);
        assertEquals("同意", text(pending, R.id.btn_agree));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btn_refuse).getVisibility());
        // On the server only the agreed student is in the class, while the other request stays
        // pending.
        for (JsonElement k : state().getAsJsonArray("classes")) {
            if (k.getAsJsonObject().get("cid").getAsInt() == cid) {
                assertEquals("[" + sid + "]", k.getAsJsonObject().get("students").toString());
            }
        }

        pager(act).setCurrentItem(1);
        // Selecting a tab hides its badge at once, before the server has marked the messages read.
        assertEquals(View.GONE, act.findViewById(R.id.tv_class_num).getVisibility());
        waitRead(tid, 1);
        pager(act).setCurrentItem(2);
        assertEquals(View.GONE, act.findViewById(R.id.tv_system_num).getVisibility());
        assertEquals("欢迎加入师生桥！", text(row(tabList(act, 2, 1), 0), R.id.tv_content));
        waitRead(tid, 3);
    }

    @Test
    public void studentSeesTaskClassAndSystemMessages() throws Exception {
        String teacher = newMobile();
        register("1", teacher);
        int tid = uid(teacher);
        int sid = uid(loginAs("2"));
        int cid = createClass(tid);
        ClassApi api = Http.getInstance().create(ClassApi.class);
        // The teacher adds the student directly and posts a notice, giving the student one class
        // message and one task message.
        api.t_joinclass(fields("tid", tid, "cid", cid, "sid", sid)).execute();
        api.publishnotice(fields("tid", tid, "cid", cid, "content", "明天交作业")).execute();

        SMsgListAct act = Robolectric.buildActivity(SMsgListAct.class).setup().get();
        waitText(act, R.id.tv_class_num, "1");
        assertEquals("1", text(act, R.id.tv_system_num));
        // Task rows show the class name in brackets before the notice text.
        assertEquals("【一班】明天交作业", text(row(tabList(act, 0, 1), 0), R.id.tv_content));
        waitRead(sid, 2); // the task tab is open first and is marked read at once

        // The class row names the teacher by mobile, since this teacher was registered without a
        // name.
        assertEquals("老师" + teacher + "把你加入了班级\"一班\"", text(row(tabList(act, 1, 1), 0), R.id.tv_content));
        pager(act).setCurrentItem(1);
        assertEquals(View.GONE, act.findViewById(R.id.tv_class_num).getVisibility());
        waitRead(sid, 1);
        pager(act).setCurrentItem(2);
        assertEquals(View.GONE, act.findViewById(R.id.tv_system_num).getVisibility());
        assertEquals("欢迎加入师生桥！", text(row(tabList(act, 2, 1), 0), R.id.tv_content));
        waitRead(sid, 3);
    }
}
