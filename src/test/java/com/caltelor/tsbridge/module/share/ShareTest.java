package com.caltelor.tsbridge.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.ShareType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share: ShareDialog to WeChat, moments and QQ through their stand-ins (not installed). */
public class ShareTest extends AppTestSupport {

    private static Dialog open(SClassAddOrSearchAct act) {
        click(act, R.id.tv_share2teacher);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static void tap(Dialog sheet, int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void studentInvitesATeacherThroughEachPlatform() throws Exception {
        loginAs("2");
        SClassAddOrSearchAct act = Robolectric.buildActivity(SClassAddOrSearchAct.class).setup().get();
        Dialog sheet = open(act);
        assertEquals("邀请老师", ((TextView) sheet.findViewById(R.id.share_title)).getText().toString());

        tap(sheet, R.id.tv_share_wechat);
        assertFalse(sheet.isShowing());
        waitForToast("您还没有安装微信");
        assertEquals(ShareType.WECHAT, ShareDialog.mShareType);

        ShadowToast.reset();
        sheet = open(act);
        tap(sheet, R.id.tv_share_moment);
        waitForToast("您还没有安装微信");
        assertEquals(ShareType.WEMOMENT, ShareDialog.mShareType);

        // QQ answers not installed to the dialog's listener, which shows nothing
        ShadowToast.reset();
        sheet = open(act);
        tap(sheet, R.id.tv_share_qq);
        assertFalse(sheet.isShowing());
        assertEquals(ShareType.QQ, ShareDialog.mShareType);
        sheet = open(act);
        tap(sheet, R.id.tv_share_qqzone);
        assertFalse(sheet.isShowing());
        assertEquals(ShareType.QQ, ShareDialog.mShareType);
        assertNull(lastToast());

        sheet = open(act);
        tap(sheet, R.id.tv_cancel);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aShareWithoutItsTitleKeepsTheSheetOpen() throws Exception {
        loginAs("2");
        SClassAddOrSearchAct act = Robolectric.buildActivity(SClassAddOrSearchAct.class).setup().get();
        ShareDialog dialog = new ShareDialog(act);
        ShareTextBean bean = new ShareTextBean();
        bean.wbTitle = "师生桥";
        dialog.setShareTextBean(bean);
        dialog.shows();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tv_share_wechat, R.id.tv_share_moment, R.id.tv_share_qq}) {
            tap(sheet, id);
            assertTrue(sheet.isShowing());
        }
        tap(sheet, R.id.tv_share_qqzone);
        assertFalse(sheet.isShowing());
    }
}
