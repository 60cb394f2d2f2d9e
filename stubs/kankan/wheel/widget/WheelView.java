// Stand-in for the Android Wheel library's kankan.wheel.widget.WheelView: a picker column, here a
// plain vertical list of the visible items with the current item in the middle. Tapping an item
// or dragging up or down changes the current item and tells the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private int foregroundRes;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final int touchSlop;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** The drawable behind the current (middle) item. */
    public void setWheelForeground(int resource) {
        foregroundRes = resource;
        rebuild();
    }

    /** Shadows are not drawn by this flat list; the colours are accepted and ignored. */
    public void setShadowColor(int start, int middle, int end) {
    }

    public void setDrawShadows(boolean drawShadows) {
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        rebuild();
    }

    /** Makes {@code index} the current item; an index outside the items is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void rebuild() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View row;
            if (i >= 0 && i < count) {
                row = adapter.getItem(i, null, this);
                final int index = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
            } else {
                // an empty slot above the first or below the last item, as high as an item
                row = adapter.getItem(0, null, this);
                row.setVisibility(INVISIBLE);
            }
            boolean current = i == currentItem;
            row.setSelected(current);
            row.setAlpha(current ? 1f : 0.5f);
            if (current && foregroundRes != 0) {
                row.setBackgroundResource(foregroundRes);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = getChildCount() > 0 && getChildAt(0).getHeight() > 0
                        ? getChildAt(0).getHeight()
                        : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                                getResources().getDisplayMetrics());
                // The library's wheel scrolls smoothly and keeps turning after a fling; this stub
                // moves only in whole rows while the finger moves. For example, a 100 px drag
                // upward with 40 px rows gives steps 2, which moves two items on and leaves the 20
                // px remainder in lastY.
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    lastY -= steps * rowHeight;
                    int target = Math.max(0, Math.min(itemsCount() - 1, currentItem + steps));
                    setCurrentItem(target);
                }
                return true;
            default:
                return true;
        }
    }
}
