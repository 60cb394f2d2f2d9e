/*
 * Runs a teacher's class screens against the API server. Classes, students and memberships are
 * made directly through ClassApi so each test starts from the state it needs, and the server's
 * state JSON is read to check what the screens sent. Activities started for a result are built
 * from their recorded intents, and their results are handed back with receiveResult, so the chain
 * of detail, manager, editor, album and crop screens is walked step by step. Most checks poll
 * through waitUntil because the screens load and post asynchronously.
 */
package com.caltelor.tsbridge.module.home.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.activity.SelectAlbumActivity;
import com.caltelor.tsbridge.common.activity.ZoomCutPhotoActivity;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.main.fragment.THomeFrag;
import com.droid.base.adapter.BaseVPAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** A teacher's classes: the home tab, create, detail, manager, students and the teacher list. */
public class TeacherClassTest extends AppTestSupport {

    // ---- helpers -------------------------------------------------------------------------------

    private static ClassApi api() {
        return Http.getInstance().create(ClassApi.class);
    }

    private static HashMap<String, Object> param(String... kv) {
        HashMap<String, Object> p = Http.getBasicParam();
        // The pairs are added to the basic parameters; a key given twice keeps the later value.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    /** A class of the logged-in teacher (初二 数学), made over the app's API. */
    private static ClassItem newClass(String name) throws Exception {
        // Creates the class for the logged-in teacher and then finds it by name, so names must be
        // unique among the teacher's classes or the first match is returned.
        assertEquals(200, api().createclass(param("tid", UserManager.getCurrentUid(), "name", name,
                "gradeid", "1038", "subjectid", "1002")).execute().body().code);
        ResClassList list = api().myclass(param()).execute().body();
        for (ClassItem c : list.myclass) if (name.equals(c.name)) return c;
        throw new AssertionError("no class " + name);
    }

    /** Registers a student and returns the uid. */
    private static String newStudent() throws Exception {
        String mobile = newMobile();
        // Type "2" registers a student; the uid is looked up by mobile in the server state.
        register("2", mobile);
        return uidOf(mobile);
    }

    private static String uidOf(String mobile) {
        // Throws if no user has that mobile.
        for (JsonElement u : state().getAsJsonArray("users"))
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString()))
                return u.getAsJsonObject().get("uid").getAsString();
        throw new AssertionError();
    }

    /** The student asks to join and the teacher allows it, as the teacher's message list does. */
    private static void joinAndAllow(String sid, String cid) throws Exception {
        // Uses the logged-in teacher's uid as tid.
        joinAndAllow(sid, cid, UserManager.getCurrentUid());
    }

    private static void joinAndAllow(String sid, String cid, String tid) throws Exception {
        // A join request and then an approval with type "1"; both must answer 200.
        assertEquals(200, api().s_joinclass(param("sid", sid, "cid", cid)).execute().body().code);
        assertEquals(200, api().allowjoinclass(param("tid", tid, "cid", cid, "sid", sid, "type", "1"))
                .execute().body().code);
    }

    /**
     * Parses anew on each call, so every read shows the server at that moment.
     */
    private static JsonObject state() {
        return JsonParser.parseString(server.stateJson()).getAsJsonObject();
    }

    /**
     * Null once the class is deleted, which the manager test checks.
     */
    private static JsonObject klass(String cid) {
        for (JsonElement k : state().getAsJsonArray("classes"))
            if (cid.equals(k.getAsJsonObject().get("cid").getAsString())) return k.getAsJsonObject();
        return null;
    }

    /**
     * Fails unless the next recorded start is cls, then builds that screen from the same intent
     * with its extras.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static Dialog dialog() {
        // The latest dialog shown anywhere in the app, not tied to any one screen.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(ListView list, int position, int id) {
        // Uses a fresh row from the adapter; id 0 clicks the row itself, and any other id clicks
        // that view inside the row.
        View row = list.getAdapter().getView(position, null, list);
        if (id == 0) list.performItemClick(row, position, position);
        else row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(final ListView list) {
        // Gives -1 while no adapter is set, so waiting for 0 means a loaded empty list rather than
        // one not yet set up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static void waitCount(final ListView list, final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(list) == n;
            }
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row named {@code name} in the open wheel sheet, then its OK. */
    private static void pickInWheel(String name) {
        // Clicks the first visible wheel row with that text; if none matches, OK is still tapped
        // with the wheel's current choice.
        Dialog d = dialog();
        ViewGroup wheel = (ViewGroup) d.findViewById(R.id.wv_wheelview);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && name.equals(text(row, R.id.tv_item_name))) {
                row.performClick();
                break;
            }
        }
        tap(d, R.id.iv_ok);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void homeTabShowsEmptyThenListsTheClassesAndOpensOne() throws Exception {
        loginAs("1");
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = c.get();
        // The home tab is page 0 of MainAct's pager, which is THomeFrag for a teacher.
        THomeFrag home = (THomeFrag) ((BaseVPAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(0);
        final View v = home.getView();
        ListView list = (ListView) v.findViewById(R.id.listView);
        // A teacher with no classes gets an empty list and the empty view; its create button opens
        // the class editor.
        waitCount(list, 0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_empty).getVisibility());
        v.findViewById(R.id.btn_create).performClick();
        assertEquals(TClassAddOrEditAct.class.getName(), nextActivity(main));

        ClassItem made = newClass("一班");
        // The class is made over the API while the screen is up; pausing and resuming reloads the
        // list with it.
        c.pause().resume();
        waitCount(list, 1);
        assertEquals(View.GONE, v.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("一班", text(list.getAdapter().getView(0, null, list), R.id.tv_class_name));
        tapRow(list, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TClassDetailAct.class.getName(), next.getComponent().getClassName());
        // The row starts the detail with the class as a serializable extra.
        assertEquals(made.cid, ((ClassItem) next.getSerializableExtra("classItem")).cid);
    }

    @Test
    public void createAClassFromTheWheelsAndAName() throws Exception {
        loginAs("1");
        TClassAddOrEditAct act = Robolectric.buildActivity(TClassAddOrEditAct.class).setup().get();
        click(act, R.id.rl_grade);
        // Each row opens a wheel sheet, and the picks show in the two fields.
        pickInWheel("初二");
        click(act, R.id.rl_subject);
        pickInWheel("英语");
        assertEquals("初二", text(act.getWindow().getDecorView(), R.id.tv_grade));
        assertEquals("英语", text(act.getWindow().getDecorView(), R.id.tv_subject));
        // Surrounding spaces are trimmed before saving, as the stored name shows.
        type(act, R.id.et_class_name, "  三年二班 ");
        click(act, R.id.tv_complete);
        waitForToast("创建成功");
        assertTrue(act.isFinishing());
        // The new class is last in the server's list; it holds the picked grade and subject ids
        // and the teacher's uid.
        JsonObject k = state().getAsJsonArray("classes").get(state().getAsJsonArray("classes").size() - 1).getAsJsonObject();
        assertEquals("三年二班", k.get("name").getAsString());
        assertEquals("1038", k.get("gradeid").getAsString());
        assertEquals("1003", k.get("subjectid").getAsString());
        assertEquals(UserManager.getCurrentUid(), k.get("tid").getAsString());
    }

    @Test
    public void createRefusesAMissingGradeSubjectOrName() throws Exception {
        loginAs("1");
        // Class count taken beforehand, to prove that no refused attempt created a class.
        int before = state().getAsJsonArray("classes").size();
        TClassAddOrEditAct act = Robolectric.buildActivity(TClassAddOrEditAct.class).setup().get();
        type(act, R.id.et_class_name, "一班");
        click(act, R.id.tv_complete);
        // Checks run in order (grade, then subject, then name), each with its own toast.
        assertEquals("请选择年级", lastToast());
        click(act, R.id.rl_grade);
        pickInWheel("初一");
        click(act, R.id.tv_complete);
        assertEquals("请选择学科", lastToast());
        click(act, R.id.rl_subject);
        pickInWheel("语文");
        type(act, R.id.et_class_name, "   ");
        click(act, R.id.tv_complete);
        // A name of spaces counts as missing; the screen stays open and the count is unchanged.
        assertEquals("请输入班级名称", lastToast());
        assertFalse(act.isFinishing());
        assertEquals(before, state().getAsJsonArray("classes").size());
    }

    /** The detail screen of a class, as the home tab opens it, once its detail has loaded. */
    private static TClassDetailAct detail(ClassItem item) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TClassDetailAct.class);
        in.putExtra("classItem", item);
        final TClassDetailAct act = Robolectric.buildActivity(TClassDetailAct.class, in).setup().get();
        // The tab fragments exist only after the detail has loaded, so this polls for tNoticeFrag
        // and both fragment views.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.tNoticeFrag != null && act.tNoticeFrag.getView() != null
                        && act.tStudentListFrag.getView() != null;
            }
        });
        return act;
    }

    @Test
    public void classDetailListsStudentsPublishesAndDeletesNoticesAndShares() throws Exception {
        loginAs("1");
        ClassItem item = newClass("二班");
        String sid = newStudent();
        // The student joins before the screen opens, so the member tab lists one row.
        joinAndAllow(sid, item.cid);
        TClassDetailAct act = detail(item);
        assertEquals("二班", text(act.getWindow().getDecorView(), R.id.tv_class_name));
        assertEquals("初二", text(act.getWindow().getDecorView(), R.id.tv_grade));

        ListView students = (ListView) act.tStudentListFrag.getView().findViewById(R.id.listView);
        waitCount(students, 1);
        tapRow(students, 0, 0);
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id is "user" plus the student's uid.
        assertEquals("user" + sid, chat.getStringExtra("userId"));

        View notices = act.tNoticeFrag.getView();
        ListView list = (ListView) notices.findViewById(R.id.listView);
        waitCount(list, 0);
        notices.findViewById(R.id.btn_publish).performClick();
        // Publishing with an empty field only raises a toast.
        assertEquals("请输入公告内容", lastToast());
        ((TextView) notices.findViewById(R.id.et_notice)).setText("明天考试");
        notices.findViewById(R.id.btn_publish).performClick();
        waitForToast("发布成功");
        waitCount(list, 1);
        // After publishing, the input is cleared, the list shows the notice and the server holds
        // one for this class.
        assertEquals("", text(notices, R.id.et_notice));
        assertEquals("明天考试", text(list.getAdapter().getView(0, null, list), R.id.tv_content));
        assertEquals(1, noticesOf(item.cid));
        // Deleting asks for confirmation; afterwards both the list and the server have none.
        tapRow(list, 0, R.id.iv_delete);
        tap(dialog(), R.id.confirm_button);
        waitCount(list, 0);
        assertEquals(0, noticesOf(item.cid));

        click(act, R.id.btn_invite_new);
        assertEquals("邀请新学生", text(dialog().getWindow().getDecorView(), R.id.share_title));
        // Choosing a target closes the share sheet.
        tap(dialog(), R.id.tv_share_qq); // handed to QQ; the sheet closes
        assertFalse(dialog().isShowing());
    }

    private static int noticesOf(String cid) {
        // Counts the notices in the server state whose cid matches.
        int n = 0;
        for (JsonElement e : state().getAsJsonArray("notices"))
            if (cid.equals(e.getAsJsonObject().get("cid").getAsString())) n++;
        return n;
    }

    @Test
    public void managerRenamesShowsTheQrAndDeletesTheClass() throws Exception {
        loginAs("1");
        ClassItem item = newClass("三班");
        TClassDetailAct act = detail(item);
        click(act, R.id.iv_class_edit);
        // The manager is started for a result, so its intent comes from the for-result record.
        Intent toManager = shadowOf(act).getNextStartedActivityForResult().intent;
        TClassManagerAct manager = Robolectric.buildActivity(TClassManagerAct.class, toManager).setup().get();
        View m = manager.getWindow().getDecorView();
        assertEquals("三班", text(m, R.id.tv_class_name));
        assertEquals(klass(item.cid).get("code").getAsString(), text(m, R.id.tv_class_id));
        // A new class has no students.
        assertEquals("0人", text(m, R.id.tv_student_count));

        click(manager, R.id.rl_class_name);
        // The name editor is also started for a result and is prefilled with the current name.
        Intent toEdit = shadowOf(manager).getNextStartedActivityForResult().intent;
        TClassEditNameAct edit = Robolectric.buildActivity(TClassEditNameAct.class, toEdit).setup().get();
        assertEquals("三班", text(edit.getWindow().getDecorView(), R.id.et_class_name));
        // A blank name is refused with a toast.
        type(edit, R.id.et_class_name, " ");
        click(edit, R.id.tv_complete);
        assertEquals("请输入班级名称", lastToast());
        type(edit, R.id.et_class_name, "四班");
        click(edit, R.id.tv_complete);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // Hands the editor's result back to the manager, which shows the new name; the server
        // already has it.
        shadowOf(manager).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("四班", text(m, R.id.tv_class_name));
        assertEquals("四班", klass(item.cid).get("name").getAsString());

        click(manager, R.id.rl_class_qr);
        Dialog qr = dialog();
        assertTrue(qr.isShowing());
        assertEquals("四班", text(qr.getWindow().getDecorView(), R.id.tv_name));
        // The QR dialog shows the class name and, after a prefix, the teacher's name.
        assertEquals("老师： " + UserManager.getUser().name, text(qr.getWindow().getDecorView(), R.id.tv_teacher_name));
        qr.dismiss();

        click(manager, R.id.rl_delete);
        // Deleting needs confirmation; afterwards the manager finishes and the class is gone from
        // the server.
        tap(dialog(), R.id.confirm_button);
        waitForToast("删除成功");
        assertTrue(manager.isFinishing());
        assertNull(klass(item.cid));
        // The manager's result makes the detail finish too.
        shadowOf(act).receiveResult(toManager, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertTrue(act.isFinishing());

        // opened again from a list that still shows it: no class to invite to or manage
        TClassDetailAct gone = Robolectric.buildActivity(TClassDetailAct.class, act.getIntent()).setup().get();
        // The same intent still carries the deleted class, so the detail reports that it is
        // missing.
        waitForToast("班级不存在");
        // Dialogs and recorded starts are cleared so the null checks below see only what the two
        // clicks did.
        ShadowDialog.reset();
        shadowOf(gone).clearNextStartedActivities();
        click(gone, R.id.btn_invite_new);
        click(gone, R.id.iv_class_edit);
        assertNull(dialog());
        assertNull(nextActivity(gone));
    }

    @Test
    public void managerUploadsAPickedAndCroppedClassPicture() throws Exception {
        loginAs("1");
        ClassItem item = newClass("五班");
        TClassDetailAct act = detail(item);
        click(act, R.id.iv_class_edit);
        Intent toManager = shadowOf(act).getNextStartedActivityForResult().intent;
        TClassManagerAct manager = Robolectric.buildActivity(TClassManagerAct.class, toManager).setup().get();
        click(manager, R.id.rl_class_bg);
        // The gallery choice in the picture sheet starts an ACTION_PICK for a result.
        tap(dialog(), R.id.tv_open_gallery);
        Intent pick = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 300 by 200 red PNG in the cache dir is returned as the picked image's file Uri.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The manager passes the picked image to the album screen, and its right button passes it
        // on to the crop screen.
        Intent toAlbum = shadowOf(manager).getNextStartedActivityForResult().intent;
        final SelectAlbumActivity album = Robolectric.buildActivity(SelectAlbumActivity.class, toAlbum).setup().get();
        click(album, R.id.tv_right);
        Intent toCrop = shadowOf(album).getNextStartedActivityForResult().intent;
        final ZoomCutPhotoActivity crop = Robolectric.buildActivity(ZoomCutPhotoActivity.class, toCrop).setup().get();
        final ImageView cropView = (ImageView) crop.findViewById(R.id.iv_photo);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() { // the picked photo replaced the layout's placeholder
                // Polls until the crop view holds the 200-pixel-high photo rather than the
                // layout's own image.
                return ((BitmapDrawable) cropView.getDrawable()).getBitmap().getHeight() == 200;
            }
        });
        click(crop, R.id.btn_ok);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return crop.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String cropped = shadowOf(crop).getResultIntent().getStringExtra(ZoomCutPhotoActivity.FILE_PATH);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, o);
        // The crop comes out square with a side of 200, the height of the 300 by 200 photo.
        assertEquals(o.outWidth, o.outHeight);
        assertEquals(200, o.outHeight);
        // Results go back in order: from crop to album, which then finishes, and from album to
        // manager, which starts the upload.
        shadowOf(album).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(album.isFinishing());
        final String cid = item.cid;
        shadowOf(manager).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the server has the picture and the upload's loading dialog has closed
                return !klass(cid).get("picurl").getAsString().isEmpty() && !dialog().isShowing();
            }
        });
        final String url = klass(item.cid).get("picurl").getAsString();
        // The class picture is stored under the server's files path, and the teacher's own picurl
        // stays empty.
        assertTrue(url.contains("/files/class_"));
        assertEquals("", UserManager.getUser().picurl); // the teacher's own picture stays

        // a photo from the camera is uploaded at once
        click(manager, R.id.rl_class_bg);
        tap(dialog(), R.id.tv_open_camera);
        Intent shot = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // A camera result carries the bitmap in the "data" extra and is uploaded without the album
        // or crop steps; the wait ends once the URL changes and the loading dialog closes.
        shadowOf(manager).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", bm));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !klass(cid).get("picurl").getAsString().equals(url) && !dialog().isShowing();
            }
        });
    }

    /** Registers students until one's uid holds an older student's uid (say "4" and "14"). */
    private static String[] nestedStudentUids() throws Exception {
        // Has no bound: it keeps registering until some earlier student's uid occurs inside the
        // new one, such as "4" inside "14".
        while (true) {
            String b = newStudent();
            for (JsonElement e : state().getAsJsonArray("users")) {
                String a = e.getAsJsonObject().get("uid").getAsString();
                // Only users of type "2" count, and a uid is never paired with itself.
                if ("2".equals(e.getAsJsonObject().get("type").getAsString()) && !a.equals(b) && b.contains(a)) {
                    return new String[]{a, b};
                }
            }
        }
    }

    @Test
    public void manageStudentsListsTheAllowedStudentsAndRemovesOne() throws Exception {
        loginAs("1");
        ClassItem item = newClass("六班");
        // Both students join; because one uid sits inside the other, removing the second must
        // leave the first.
        String[] sids = nestedStudentUids();
        joinAndAllow(sids[0], item.cid);
        joinAndAllow(sids[1], item.cid);
        TClassDetailAct act = detail(item);
        // The manager counts both members.
        waitCount((ListView) act.tStudentListFrag.getView().findViewById(R.id.listView), 2);
        click(act, R.id.iv_class_edit);
        TClassManagerAct manager = Robolectric.buildActivity(TClassManagerAct.class,
                shadowOf(act).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("2人", text(manager.getWindow().getDecorView(), R.id.tv_student_count));
        click(manager, R.id.rl_students_manage);
        TClassManageStudentAct students = opened(manager, TClassManageStudentAct.class);
        ListView list = (ListView) students.findViewById(R.id.listView);
        assertEquals(2, count(list));
        // Removes row 1; the list and the server keep only sids[0], so the removal matched the
        // whole uid.
        tapRow(list, 1, R.id.btn_remove);
        waitCount(list, 1);
        assertEquals(sids[0], ((StudentItem) list.getAdapter().getItem(0)).uid);
        JsonArray left = klass(item.cid).getAsJsonArray("students");
        assertEquals(1, left.size());
        assertEquals(sids[0], left.get(0).getAsString());
    }

    @Test
    public void inviteExistingStudentsAddsOneOnlyOnce() throws Exception {
        loginAs("1");
        ClassItem other = newClass("甲班");
        ClassItem item = newClass("乙班");
        String s1 = newStudent();
        // s1 belongs to the teacher's other class and s2 to this one; the invite list offers both.
        joinAndAllow(s1, other.cid);
        String s2 = newStudent();
        joinAndAllow(s2, item.cid);
        TClassDetailAct act = detail(item);
        click(act, R.id.btn_invite_exists);
        TClassExistsStudentAct invite = opened(act, TClassExistsStudentAct.class);
        final ListView list = (ListView) invite.findViewById(R.id.listView);
        waitCount(list, 2);
        // Row 1 is s2, already a member, so the tap only raises a toast.
        tapRow(list, 1, 0);
        assertEquals("已是班级成员", lastToast());
        // Row 0 is s1, who is added; its status turns to 1, and the server places it after s2.
        tapRow(list, 0, 0);
        waitForToast("添加成功");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((StudentItem) list.getAdapter().getItem(0)).status == 1;
            }
        });
        assertEquals("[" + s2 + "," + s1 + "]", klass(item.cid).getAsJsonArray("students").toString());
        // Tapping the same row again is refused because the student is already a member.
        tapRow(list, 0, 0);
        assertEquals("已是班级成员", lastToast());
    }

    @Test
    public void teacherListBySubjectRefreshesAndLeadsToChatOrToAClass() throws Exception {
        // Two teachers are registered and a student logs in; the list is filtered by subjectid
        // 1002.
        String mobile = newMobile();
        register("1", mobile);
        String tid = uidOf(mobile);
        String other = newMobile();
        register("1", other);
        loginAs("2");
        String me = UserManager.getCurrentUid();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TTeacherListAct.class);
        in.putExtra("subjectid", "1002");
        in.putExtra("qname", "");
        in.putExtra("qurl", "");
        TTeacherListAct act = Robolectric.buildActivity(TTeacherListAct.class, in).setup().get();
        ListView list = (ListView) act.findViewById(R.id.listView);
        // With no class yet, the list is empty and the empty view asks the student to join a
        // class; its button opens search.
        waitCount(list, 0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("请先加入数学班级", text(act.getWindow().getDecorView(), R.id.tv_flag));
        click(act, R.id.add_grade);
        assertEquals(SClassAddOrSearchAct.class.getName(), nextActivity(act));

        // One class per teacher, with subjects 1002 and 1003, each joined by the student with that
        // teacher's approval.
        for (String[] t : new String[][]{{tid, "1002"}, {uidOf(other), "1003"}}) {
            api().createclass(param("tid", t[0], "name", "班" + t[1], "gradeid", "1037", "subjectid", t[1])).execute();
            // The class just made is last in the server's list.
            String cid = state().getAsJsonArray("classes").get(state().getAsJsonArray("classes").size() - 1)
                    .getAsJsonObject().get("cid").getAsString();
            joinAndAllow(me, cid, t[0]);
        }
        // onRefresh reloads the list; only the teacher whose class matches subjectid 1002 appears,
        // shown by mobile.
        act.onRefresh();
        waitCount(list, 1);
        assertEquals(View.GONE, act.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(mobile, text(list.getAdapter().getView(0, null, list), R.id.tv_teacher_name));
        tapRow(list, 0, 0);
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user" + tid, chat.getStringExtra("userId"));
        // Tapping the teacher opens a chat with "user" plus that uid and closes the list.
        assertTrue(act.isFinishing());
    }
}
