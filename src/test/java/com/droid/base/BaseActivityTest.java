/*
 * Stops the API server so that every call fails. It checks that EditPsdAct's first failed request
 * shows the loading view and then the error page, while a later screen only shows a toast. After
 * the server restarts on the same port, a click on the error page must retry and bring the form
 * back. The finally block starts the server again on the saved port when server does not already
 * report that port.
 */
package com.droid.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import apiserver.ApiServer;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.my.MyScoreListAct;
import com.caltelor.tsbridge.module.user.EditPsdAct;

import org.junit.Test;
import org.robolectric.Robolectric;

/** BaseActivity.request: loading while a call runs; a failed first call shows the error page. */
public class BaseActivityTest extends AppTestSupport {

    @Test
    public void failedCallsShowTheErrorPageFirstAndAToastLater() throws Exception {
        loginAs("1");
        // Saved before stopping so the server can be restarted on the same port the app was
        // already calling.
        int port = server.port();
        server.stop();
        try {
            final EditPsdAct act = Robolectric.buildActivity(EditPsdAct.class).setup().get();
            type(act, R.id.tv_pwd_old, PASSWORD);
            type(act, R.id.tv_pwd_new, "newpass1");
            act.findViewById(R.id.tv_next).performClick();
            // The loading view shows while the failing call is still running.
            assertTrue(act.findViewById(R.id.pb_loading).isShown());
            waitUntil(() -> act.findViewById(R.id.tv_herror) != null);
            // The loading view is removed from the layout, not just hidden, and the form's button
            // is hidden while the error page shows.
            assertNull(act.findViewById(R.id.pb_loading));
            assertFalse(act.findViewById(R.id.tv_next).isShown());

            // a later call of a screen that says it is not its first only tells with a toast
            final MyScoreListAct scores = Robolectric.buildActivity(MyScoreListAct.class).setup().get();
            waitForToast("网络连接失败，请检查网络后重试");
            assertNull(scores.findViewById(R.id.tv_herror));

            server = ApiServer.start(port);
            ((View) act.findViewById(R.id.tv_herror).getParent()).performClick();
            assertNull(act.findViewById(R.id.tv_herror));
            assertTrue(act.findViewById(R.id.tv_next).isShown());
        } finally {
            if (server.port() != port) {
                server = ApiServer.start(port);
            }
        }
    }
}
