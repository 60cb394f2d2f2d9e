/*
 * Builds an image carousel from a ViewPager with a row of indicator dots laid over its bottom
 * edge, and can advance pages on a timer. Callers set the data, size, dot images, auto-jump
 * settings and click listener first, then call start(). start() builds the dots and a CycleAdapter
 * from those values and places the pager mid-range so swiping works both ways. mCurrentPageIndex
 * is shared by the handler, which bumps it to advance, by onPageSelected, which records where the
 * pager lands, and by the dot refresh.
 */
package com.caltelor.tsbridge.view.cycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltelor.tsbridge.utils.Scale;

import java.util.List;

public class CycleViewPager extends RelativeLayout {
    private static final int VIEW_VIEWPAGER_INDEX = 0;//添加ViewPager的位置编号
    private static final int VIEW_POINT_PARENT_INDEX = 1;//添加pointparentviw的位置编号

    private int mViewWidth, mViewHeight;//viewpager的高度和宽度
    private List<CycleBean> data;//图片数据
    private int[] mPointResIds;//判断按钮资源

    private Context context;
    private MViewPager mViewPager;
    private CycleAdapter adapter;

    private LinearLayout mPointParentView;//按钮盒子
    private int viewCount;//图片轮播的图片数量

    private int mCurrentPageIndex;//轮播图片的index

    private boolean mAutoJump;//是否需要自动跳转
    private long mAutoJumpTime;//自动跳转间隔
    /**
     * Starting range for the pager position; start() begins near MAX_VALUE/2 so there are many
     * pages on either side.
     */
    private static final int MAX_VALUE = 200;
    private OnCycleClickListener mOnCycleClickListener;//点击回调

    /**
     * Shared across instances, so each new carousel's pager gets the next id value.
     */
    private static int VIEW_PAGER_RES_ID = 0;
    private static int getViewPagerId() {
        return VIEW_PAGER_RES_ID++;
    }


    /**
     * Each message advances one page; the message's what value is not checked. The settle that
     * follows re-posts the next message from CycleChangeListener, which keeps the cycle going.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mCurrentPageIndex++;
            mViewPager.setCurrentItem(mCurrentPageIndex);
            return true;
        }
    });

    public CycleViewPager(Context context) {
        super(context);

        initView(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attr) {
        this.context = context;
        initViewPager(attr);
        initPointParent();
    }

    /**
     * 初始化viewer
     */
    private void initViewPager(AttributeSet attr) {
        mViewPager = new MViewPager(context, attr);
        mViewPager.setId(getViewPagerId());
        // Index 0 keeps the pager below the dot row added at index 1. addView also gives the pager
        // layout params, which initViewPagerSize relies on.
        addView(mViewPager, VIEW_VIEWPAGER_INDEX);
    }

    public void setParentView(ViewGroup parentView){
        if (mViewPager!=null) {
            mViewPager.setNestedParent(parentView);
        }
    }

    /**
     * 初始化点盒子
     */
    private void initPointParent() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the dot row to the bottom of the carousel, drawn on top of the pager.
        params.addRule(ALIGN_PARENT_BOTTOM);
        int margin10dp = Scale.dip2px(context, 10);
        params.setMargins(margin10dp, 0, margin10dp, margin10dp);

        mPointParentView = new LinearLayout(context);
        mPointParentView.setLayoutParams(params);
        mPointParentView.setGravity(Gravity.CENTER);

        addView(mPointParentView, VIEW_POINT_PARENT_INDEX);
    }

    /**
     * 设置图片View的宽度 单位px
     * @param width
     */
    public void setViewWidth(int width) {
        mViewWidth = width;

        ViewGroup.LayoutParams params = getLayoutParams();
        // When no layout params are set yet, new ones are built from the current width and height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(mViewWidth, mViewHeight);
        }
        params.width = mViewWidth;
        setLayoutParams(params);

        initViewPagerSize();
    }

    /**
     * 设置图片View的高度 单位px
     * @param height
     */
    public void setViewHeight(int height) {
        mViewHeight = height;

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(mViewWidth, mViewHeight);
        }
        params.height = mViewHeight;
        setLayoutParams(params);

        initViewPagerSize();
    }

    /**
     * 初始化viewer的尺寸
     */
    private void initViewPagerSize() {
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = mViewWidth;
        params.height = mViewHeight;
        mViewPager.setLayoutParams(params);
    }

    /**
     * 设置轮播的内容集合
     * @param data
     */
    public void setData(List<CycleBean> data){
        this.data = data;
        if(data!=null){
            viewCount = data.size();
        }
    }

    /**
     * 设置选中状态
     * @param selectResId 选中
     * @param defaultResId 默认
     */
    public void setPointResource(int selectResId,int defaultResId){
        // Index 0 holds the selected dot image and index 1 the default one; set them before
        // start() for dots to appear.
        mPointResIds = new int[]{selectResId, defaultResId};
    }

    public void setAutoJump(boolean autoJump){
        this.mAutoJump = autoJump;
    }

    /**
     * 设置跳转时间间隔
     * @param millis
     */
    public void setAutoJumpTime(long millis){
        this.mAutoJumpTime = millis;
    }

    /**
     * 设置点击回调
     * @param onCycleClickListener
     */
    public void setOnCycleClickListener(OnCycleClickListener onCycleClickListener){
        mOnCycleClickListener = onCycleClickListener;
    }

    /**
     * 开始轮播
     */
    public void start(){
        // An empty list does nothing: no adapter, no dots, no timer.
        if (viewCount<=0){
            return;
        }

        initPoints();
        // The adapter copies the current width, height and listener, so later setter calls do not
        // change pages it builds.
        adapter = new CycleAdapter(context, data, mViewWidth,mViewHeight,mOnCycleClickListener);
        mViewPager.setOnPageChangeListener(new CycleChangeListener());

        mViewPager.setAdapter(adapter);

        if (viewCount > 1) {
            // Picks the highest multiple of viewCount not above 100, so the first item shows: with
            // 3 images, 100 % 3 = 1 and the pager starts at 99, where 99 % 3 = 0.
            int n = MAX_VALUE/2 % viewCount;
            int itemPosition = MAX_VALUE/2 - n;
            mViewPager.setCurrentItem(itemPosition);
            mCurrentPageIndex = itemPosition;
        } else {
            mViewPager.setCurrentItem(0);
            mCurrentPageIndex = 0;
        }
        startAutoJump();
    }

    //设置游标的按钮
    private void initPoints(){
        if(viewCount<=1){
            // A single image gets no dot row, as there is nothing to switch to.
            mPointParentView.setVisibility(View.GONE);
        }else{
            mPointParentView.setVisibility(View.VISIBLE);
            initPointView();
        }

        refreshPointView();
    }


    /**
     * 初始化小圆点
     */
    private void initPointView() {
        // Old dots are removed first so calling start() again does not duplicate them.
        mPointParentView.removeAllViews();
        if (mPointResIds==null || mPointResIds.length!=2){return;}
        int selectResId = mPointResIds[0];
        int defaultResId = mPointResIds[1];
        // If the ids were never set, or both are 0, the row is left empty.
        if (selectResId==0 && defaultResId==0){
            return;
        }

        int size = Scale.dip2px(context,5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size/2, 0, size/2, 0);

        for (int i=0; i<viewCount; i++) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(params);
            image.setImageResource(defaultResId);
            mPointParentView.addView(image,i);
        }
    }


    /**
     * 切换viewPager的changeListener
     */
    private class CycleChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Recording the landed position lets auto-jump continue from a page the user swiped
            // to, and lets the dots follow.
            mCurrentPageIndex = position;
            refreshPointView();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A user drag cancels the pending advance so the page does not jump under the finger.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {//开始滑动
                handler.removeMessages(0);
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {//滑动中
                // Settling follows both a released drag and a handler-driven page change; the
                // hasMessages check keeps only one advance pending.
                if(mAutoJump && mAutoJumpTime>0 && !handler.hasMessages(0)){
                    handler.sendEmptyMessageDelayed(0, mAutoJumpTime);
                }
            }
        }
    }


    /**
     * 设置小圆点为默认 选中图片为选中
     */
    private void refreshPointView() {
        if (mPointResIds==null || mPointResIds.length!=2){return;}
        int selectResId = mPointResIds[0];
        int defaultResId = mPointResIds[1];
        if (selectResId==0 && defaultResId==0){
            return;
        }

        for (int i = 0; i < viewCount; i++) {
            ImageView image = (ImageView) mPointParentView.getChildAt(i);
            if (image != null) {
                // Folds the pager position onto the dots: position 100 with 3 dots selects dot 1.
                if (i == (mCurrentPageIndex % viewCount)) {
                    image.setImageResource(selectResId);
                } else {
                    image.setImageResource(defaultResId);
                }
            }
        }
    }

    public void startAutoJump(){
        // Clearing first keeps repeated calls from stacking messages and speeding up the cycle.
        handler.removeMessages(0);
        if (mAutoJump && mAutoJumpTime>0){
            handler.sendEmptyMessageDelayed(0, mAutoJumpTime);
        }
    }

    public void stopAutoJump(){
        // Only the pending advance is dropped; a later settle with auto-jump on can schedule one
        // again.
        handler.removeMessages(0);
    }
}
