/*
 * Keeps a scrollable row of text tabs in step with a ViewPager. setViewPager registers one
 * internal page listener and builds one TextView per adapter page. That listener records the
 * scrolling page and fraction, scrolls the strip to follow, restyles the selected tab, redraws,
 * and forwards each event to an optional caller listener. onDraw places the indicator from the tab
 * views' laid-out bounds, so it glides during a swipe. Style setters store a value, then restyle
 * the tabs or just redraw.
 */
package com.caltelor.tsbridge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏：a row of tab titles taken from the pager adapter's getPageTitle, an indicator line under
 * the current page that follows the swipe, a thin underline across the whole strip and dividers
 * between tabs. Clicking a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; tab i is child i, which drawing and scrolling rely on.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Optional caller listener; it gets each event after the strip has updated itself.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * A single instance, so it can be removed from the previous pager when rebinding.
     */
    private final PageListener pageListener = new PageListener();

    /**
     * Tab count from the last rebuild; loops and bounds checks use it rather than the container's
     * child count.
     */
    private int tabCount;
    //正在滑动的页和滑动的比例，用来画指示线
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    //选中的页，用来设置文字颜色
    private int selectedPosition = 0;

    private Paint rectPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * True gives every tab equal weight across the width with no side padding; false sizes tabs to
     * text plus tabPadding.
     */
    private boolean shouldExpand = false;

    /**
     * Gap in px kept between the strip's left edge and the followed tab, so the previous tab stays
     * partly in view.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    //指示线左右各缩进的宽度(px)
    private int indicatorPaddingLeftAndRight = 0;

    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;

    /**
     * Last scroll target, so repeated equal offsets during a swipe skip scrollTo.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to the strip's width when the tabs are narrower, which
        // shouldExpand needs.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator, underline and dividers need it.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        scrollOffset = dip(52);
        indicatorHeight = dip(3);
        underlineHeight = dip(1);
        dividerPadding = dip(12);
        dividerWidth = dip(1);
        tabPadding = dip(24);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Binds the strip to a pager that already has its adapter, and builds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        // Tabs are built from the adapter at once, so a missing adapter fails here.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Rebinding detaches from the earlier pager so its events no longer move this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Indicator and highlight start on the pager's current page, not page 0.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * The strip listens to the pager itself and passes every page event on to this listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's titles.
     */
    public void notifyDataSetChanged() {
        // Callers must run this after the adapter's pages or titles change; the strip does not
        // watch the adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, keeping index-to-child mapping intact.
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
        // Tab positions exist only after layout, so the first scroll waits for the next global
        // layout, and the listener removes itself after one run.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only moves the pager; styling and indicator follow through the page
                // listener.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // New params each time, so toggling shouldExpand takes effect on existing tabs.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(params);
            tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            // Every other tab is reset, which clears the previous selection's colour and selected
            // state.
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
            tab.setSelected(i == selectedPosition);
        }
    }

    /**
     * Scrolls so that the given tab (moved on by offset pixels) shows, scrollOffset from the left.
     */
    private void scrollToChild(int position, int offset) {
        // Also guards pager callbacks that arrive before any tabs exist.
        if (tabCount == 0 || position >= tabCount) {
            return;
        }
        // Tab 2 with left 300 and offset 40 targets 340, then 288 after a 52 px scrollOffset; tab
        // 0 with no offset stays at 0, flush with the edge.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No drawing in the layout editor, with no tabs, or when the page index lies beyond the
        // built tabs.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabCount) {
            return;
        }
        final int height = getHeight();

        // 指示线：当前页的位置，滑动时向下一页插值
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Mid-swipe, each edge blends linearly toward the next tab: current 0..100, next 100..250
        // and offset 0.4 give 40..160.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The inset never makes the line narrower than a quarter of the tab.
        float inset = Math.min(indicatorPaddingLeftAndRight, (lineRight - lineLeft) * 3 / 8);
        rectPaint.setColor(indicatorColor);
        // With 20 px padding on a 100 px line the inset is min(20, 37.5) = 20, so the bar spans
        // 20..80 along the bottom edge.
        canvas.drawRect(lineLeft + inset, height - indicatorHeight, lineRight - inset, height, rectPaint);

        // 底线：整个标签栏的宽度
        rectPaint.setColor(underlineColor);
        // Spans the container width, which exceeds the visible width when tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 分割线
        dividerPaint.setColor(dividerColor);
        // Stops before the last tab, so no divider follows it.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost visible page and positionOffset, in 0..1, the fraction
            // scrolled past it; onDraw reads both.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabCount) {
                // Scrolls by the same fraction of that tab's width: halfway past a 120 px tab adds
                // 60 px.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the scroll snaps to the final page with no fractional
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // selectedPosition drives text styling, while currentPosition and the offset drive the
            // indicator.
            selectedPosition = position;
            // A click moves the pager without onPageScrolled on some paths; the line follows here.
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        // Tab widths change, so layout is requested as well as restyling.
        requestLayout();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorPaddingLeftAndRight(int paddingPx) {
        this.indicatorPaddingLeftAndRight = paddingPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * 文字大小，单位px
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        // Applies to existing tabs at once; tabs built later pick it up from updateTabStyles.
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTabTextColor = selectedTextColor;
        updateTabStyles();
    }

    /**
     * The cast truncates, so fractional pixel results round down.
     */
    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
