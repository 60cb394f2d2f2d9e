package com.caltelor.tsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be switched off; pages can still be changed with
 * setCurrentItem.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    /**
     * true: the user may swipe between pages; false: touches pass to the pages only.
     */
    private boolean invokeScroll = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以左右滑动
     */
    public void setInvokeScroll(boolean invokeScroll) {
        this.invokeScroll = invokeScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without intercepting, touches go straight to the pages and the pager never starts a
        // drag.
        return invokeScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager itself are refused too, so no swipe can begin;
        // setCurrentItem still changes pages.
        return invokeScroll && super.onTouchEvent(ev);
    }
}
