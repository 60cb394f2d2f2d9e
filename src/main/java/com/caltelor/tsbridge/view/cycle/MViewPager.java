package com.caltelor.tsbridge.view.cycle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * ViewPager placed inside a scrolling parent (list, scroll view, another pager): while the user
 * drags it, the parent set with setNestedParent is told not to take the touch away.
 */
public class MViewPager extends ViewPager {

    private ViewGroup nestedParent;

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置嵌套的父控件，滑动时父控件不拦截事件
     */
    public void setNestedParent(ViewGroup nestedParent) {
        // Null turns the behaviour off. Only the last parent set receives the requests.
        this.nestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no parent set, touches are dispatched unchanged.
        if (nestedParent != null) {
            int action = ev.getActionMasked();
            // Held from the first touch until the finger lifts, so the parent lets the pager finish
            // its swipe.
            nestedParent.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // The parent is told before the pager sees the event, on every event of the gesture.
        return super.dispatchTouchEvent(ev);
    }
}
