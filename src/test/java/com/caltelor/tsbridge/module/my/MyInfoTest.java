/*
 * Exercises the teacher and student info screens end to end: text fields edited in separate editor
 * activities, grade and subject picked on wheel sheets, the city picker, and a profile picture
 * from the album or the camera. Activities started for a result are driven by hand. The test takes
 * each intent from the shadow, builds the target activity with it, and feeds that activity's
 * result code and intent back to the caller. After each change it polls the server's user record,
 * and for the picture also the user UserManager holds, until the new value appears.
 */
package com.caltelor.tsbridge.module.my;

import static com.caltelor.tsbridge.module.my.MyTabTest.find;
import static com.caltelor.tsbridge.module.my.MyTabTest.latestDialog;
import static com.caltelor.tsbridge.module.my.MyTabTest.serverUser;
import static com.caltelor.tsbridge.module.my.MyTabTest.tap;
import static com.caltelor.tsbridge.module.my.MyTabTest.text;
import static com.caltelor.tsbridge.module.my.MyTabTest.waitText;
import static com.caltelor.tsbridge.module.my.MyTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.activity.SelectAlbumActivity;
import com.caltelor.tsbridge.common.activity.ZoomCutPhotoActivity;
import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.student.SMyInfoAct;
import com.caltelor.tsbridge.module.my.teacher.TEditNameAct;
import com.caltelor.tsbridge.module.my.teacher.TEditSchollNameAct;
import com.caltelor.tsbridge.module.my.teacher.TMyInfoAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

import kankan.wheel.widget.WheelView;

/** My info: picture, name, school, grade, subject and address, saved to the server and the stored user. */
public class MyInfoTest extends AppTestSupport {

    private static void waitServer(String mobile, String field, String value) throws Exception {
        // Compares in string form, so numeric ids such as gradeid are given as strings like 1040.
        waitUntil(() -> value.equals(serverUser(mobile).get(field).getAsString()));
    }

    /** Picks row `index` on the wheel sheet that the row opens and confirms it. */
    private static void pickOnWheel(Activity a, int row, int index) {
        click(a, row);
        View sheet = latestDialog();
        // Selects the row on the first WheelView in the sheet; iv_ok confirms it. For grade, index
        // 3 yields 高一 with id 1040 and index 0 yields 初一 with id 1037, as the tests assert.
        find(sheet, WheelView.class).setCurrentItem(index);
        tap(sheet, R.id.iv_ok);
    }

    /** Confirms the city picker at its preset 北京市 / 北京市 / 丰台区. */
    private static void pickCity(Activity a) throws Exception {
        click(a, R.id.rl_address);
        // Confirms without scrolling, so the result is the picker's preset.
        withText(latestDialog(), "确定").performClick();
        waitText(a, R.id.tv_city, "北京市 | 北京市 | 丰台区");
    }

    /** Edits one field in TEditNameAct or TEditSchollNameAct as the info screen opens it. */
    private static void edit(Activity info, int row, Class<? extends Activity> editor, String empty, String value)
            throws Exception {
        click(info, row);
        IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        // Both editors are opened with request code 100.
        assertEquals(100, opened.requestCode);
        Activity edit = Robolectric.buildActivity(editor, opened.intent).setup().get();
        // Two spaces are rejected with the empty toast, which shows the input is trimmed before
        // the empty check. A real value then saves and finishes the editor.
        type(edit, R.id.et_class_name, "  ");
        click(edit, R.id.tv_right);
        assertEquals(empty, lastToast());
        type(edit, R.id.et_class_name, value);
        click(edit, R.id.tv_right);
        waitUntil(edit::isFinishing);
    }

    private static void waitPicture(String mobile) throws Exception {
        waitUntil(() -> {
            // Done only when the server's picurl lies under /files/photo_ and the stored user
            // holds the same URL, so both the upload and the local update have happened.
            String url = serverUser(mobile).get("picurl").getAsString();
            return url.contains("/files/photo_") && url.equals(UserManager.getUser().picurl);
        });
    }

    @Test
    public void teacherEditsEveryField() throws Exception {
        String mobile = loginAs("1");
        TMyInfoAct info = Robolectric.buildActivity(TMyInfoAct.class).setup().get();
        edit(info, R.id.rl_name, TEditNameAct.class, "请输入名称", "王老师");
        edit(info, R.id.rl_school, TEditSchollNameAct.class, "请输入学校名称", "第一中学");
        pickOnWheel(info, R.id.rl_grade, 3);
        assertEquals("高一", text(info, R.id.tv_grade));
        waitServer(mobile, "gradeid", "1040");
        pickOnWheel(info, R.id.rl_subject, 1);
        assertEquals("数学", text(info, R.id.tv_subject));
        waitServer(mobile, "subjectid", "1002");
        pickCity(info);
        assertEquals("丰台区", serverUser(mobile).get("district").getAsString());
        // The name and school were saved by the editors above, and the district by the city pick.
        assertEquals("王老师", serverUser(mobile).get("name").getAsString());
        assertEquals("第一中学", serverUser(mobile).get("schoolname").getAsString());

        // the stored user fills the screen the next time it opens
        UserManager.refresh();
        TMyInfoAct again = Robolectric.buildActivity(TMyInfoAct.class).setup().get();
        assertEquals("王老师|第一中学|高一|数学|北京市 | 北京市 | 丰台区", text(again, R.id.tv_name) + "|"
                + text(again, R.id.tv_school) + "|" + text(again, R.id.tv_grade) + "|" + text(again, R.id.tv_subject)
                + "|" + text(again, R.id.tv_city));

        // a picture from the album: the pick, the confirm screen, the crop, then the upload
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // A 400 by 300 blue JPEG is written to the cache directory, and its file URI is returned
        // as the album pick.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity shadow = shadowOf(info);
        click(info, R.id.rl_avatar);
        tap(latestDialog(), R.id.tv_open_gallery);
        IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning RESULT_OK with the file URI makes the info screen start SelectAlbumActivity
        // for the confirm step.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult confirm = shadow.getNextStartedActivityForResult();
        SelectAlbumActivity album = Robolectric.buildActivity(SelectAlbumActivity.class, confirm.intent).setup().get();
        click(album, R.id.tv_right);
        IntentForResult forCrop = shadowOf(album).getNextStartedActivityForResult();
        ZoomCutPhotoActivity crop = Robolectric.buildActivity(ZoomCutPhotoActivity.class, forCrop.intent).setup().get();
        ImageView photo = (ImageView) crop.findViewById(R.id.iv_photo);
        Drawable.ConstantState placeholder = crop.getResources().getDrawable(R.mipmap.icon).getConstantState();
        // The crop screen shows the icon until the photo loads; comparing constant states tells
        // when the icon was replaced.
        waitUntil(() -> photo.getDrawable().getConstantState() != placeholder); // the photo is loaded
        click(crop, R.id.btn_ok);
        waitUntil(crop::isFinishing);
        // The crop screen's result goes to the album screen, which then finishes. The album
        // screen's result then goes to the info screen, after which the picture reaches the
        // server.
        shadowOf(album).receiveResult(forCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(album.isFinishing());
        shadow.receiveResult(confirm.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        waitPicture(mobile);
    }

    @Test
    public void studentTakesAPictureAndSetsGradeAndAddress() throws Exception {
        String mobile = loginAs("2");
        SMyInfoAct info = Robolectric.buildActivity(SMyInfoAct.class).setup().get();
        // Students have no subject row.
        assertEquals(View.GONE, info.findViewById(R.id.rl_subject).getVisibility());

        click(info, R.id.rl_avatar);
        tap(latestDialog(), R.id.tv_open_camera);
        IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap thumb = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.RED);
        // The camera result carries only a small bitmap in the data extra, with no file URI. This
        // path goes straight to the upload, without the album or crop screens.
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        waitPicture(mobile);

        pickOnWheel(info, R.id.rl_grade, 0);
        assertEquals("初一", text(info, R.id.tv_grade));
        waitServer(mobile, "gradeid", "1037");
        pickCity(info);
        assertEquals("北京市", serverUser(mobile).get("province").getAsString());
        User user = UserManager.getUser();
        // The stored user carries the new grade id and the address fields, just as the server
        // record does.
        assertEquals("1037|北京市|丰台区", user.gradeid + "|" + user.province + "|" + user.district);
    }
}
