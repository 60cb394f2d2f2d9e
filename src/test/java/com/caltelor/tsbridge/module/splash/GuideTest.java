/*
 * Runs the guide activity under Robolectric through its three pages. It checks that the enter
 * button shows only while the last page is current, and that tapping it opens LoginAct and
 * finishes the guide. It also checks that the tap flips the stored guide_app flag from its true
 * default to false.
 */
package com.caltelor.tsbridge.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.utils.SP;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The guide: three pages, the enter button on the last one, shown once. */
public class GuideTest extends AppTestSupport {

    @Test
    public void swipingToTheLastPageShowsTheButtonThatOpensLoginOnce() {
        GuideAct guide = Robolectric.buildActivity(GuideAct.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        View enter = guide.findViewById(R.id.surf_now);
        // The adapter and the indicator must agree: three pages and one indicator child for each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) guide.findViewById(R.id.indicator)).getChildCount());
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(1);
        // Advances 600 ms of main-looper time so the work posted by the page change runs before
        // visibility is checked.
        idle(600);
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(2);
        idle(600);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // This check runs with no idle, so going back to page 1 must hide the button at once.
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(2);
        idle(600);

        // The default of true makes an unset key count the same as true. The flag is only proven
        // to change by the click.
        assertTrue(SP.get().getBoolean("guide_app", true));
        click(guide, R.id.surf_now);
        assertEquals(LoginAct.class.getName(), nextActivity(guide));
        assertTrue(guide.isFinishing());
        assertFalse(SP.get().getBoolean("guide_app", true));
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that window.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
