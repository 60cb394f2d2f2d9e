/*
 * Builds the page view shared by BaseActivity and BaseFragment and manages its loading and error
 * overlays and its network calls. create stacks an optional toolbar over a FrameLayout that holds
 * the page body, and state layouts are added on top of the body inside that frame. request and
 * requestNoLoading enqueue Retrofit calls, and each result is run on the main thread through
 * finished, which drops it if the call was canceled or the page is gone. finished also counts down
 * the loading requests. A flag captured when each call is sent decides whether a failure covers
 * the page or only shows a toast. destroy must be called when the page closes.
 */
package com.droid.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.utils.T;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 页面外壳（BaseActivity 和 BaseFragment 共用）：标题栏 + 内容区，内容区上可盖加载/出错布局；
 * 用 request 发网络请求。
 */
public abstract class PageShell {

    /**
     * Toast text for a failed request that is not the page's first; a failed first request shows
     * the network-error layout instead.
     */
    private static final String HTTP_ERROR_TEXT = "网络连接失败，请检查网络后重试";

    private Context mContext;
    //内容区，状态布局盖在页面上面
    private FrameLayout mContent;
    //页面本身（getLayout 的视图）
    private View mBody;
    //当前盖着的状态布局和它的布局id
    private View mStateView;
    /**
     * 0 means no overlay. loadingClose compares it with the loading layout id, so it removes only
     * a loading overlay and leaves an error layout in place.
     */
    private int mStateLayout;
    private MaterialDialog mLoadingDialog;
    //还在显示加载的请求数
    private int mLoadingCount;
    //是否本页第一个请求：失败时显示网络出错布局，否则只弹提示
    private boolean is1Request = true;
    /**
     * Calls that are sent but not yet finished; destroy cancels whatever is still here.
     */
    private final List<Call<?>> mCalls = new ArrayList<>();
    /**
     * Carries results to the main thread; destroy clears it so queued results never run after the
     * page closes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 点网络出错布局重试 */
    protected abstract void requestData();

    /** 每个请求结束后 */
    protected abstract void requestDone();

    /** 页面是否还能显示对话框 */
    protected abstract boolean isShowing();

    /** 页面是否已关，之后到的结果丢掉 */
    protected abstract boolean isGone();

    /**
     * 建页面：标题栏布局（0 表示没有）在上，页面布局在内容区
     */
    public View create(Context context, LayoutInflater inflater, int toolbarLayout, int layout) {
        // create must run before any overlay is shown, because showState returns early while
        // mContent is null.
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (toolbarLayout != 0) {
            root.addView(inflater.inflate(toolbarLayout, root, false));
        }
        mContent = new FrameLayout(context);
        // Height 0 with weight 1 lets the content frame fill all the space below the toolbar.
        root.addView(mContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (layout != 0) {
            mBody = inflater.inflate(layout, mContent, false);
            mContent.addView(mBody);
        }
        return root;
    }

    /**
     * 在内容区上盖一个状态布局（替换已有的），点击时 onClick 不为空就执行；
     * 出错布局（onClick 不为空）代替页面显示，加载布局盖在页面上
     */
    private void showState(int layoutId, View.OnClickListener onClick) {
        // Only one overlay exists at a time: the old one is removed and the body made visible
        // before the new one is added.
        hideState();
        if (layoutId == 0 || mContent == null) return;
        mStateView = LayoutInflater.from(mContext).inflate(layoutId, mContent, false);
        // 挡住下面页面的点击
        mStateView.setClickable(true);
        if (onClick != null) {
            mStateView.setOnClickListener(onClick);
            // An error layout hides the body; INVISIBLE keeps its size, and hideState shows it
            // again. A loading layout (onClick null) leaves the body visible underneath.
            if (mBody != null) mBody.setVisibility(View.INVISIBLE);
        }
        mContent.addView(mStateView);
        mStateLayout = layoutId;
    }

    private void hideState() {
        if (mStateView != null && mContent != null) {
            mContent.removeView(mStateView);
        }
        if (mBody != null) mBody.setVisibility(View.VISIBLE);
        mStateView = null;
        mStateLayout = 0;
    }

    private View.OnClickListener retry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The error layout is cleared first so that the loading layout of the reloaded
            // requests can take its place.
            hideState();
            requestData();
        }
    };

    public void loadingShow() {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) showState(app.getLoadingLayout(), null);
    }

    public void loadingShow(String text) {
        if (text == null) {
            loadingShow();
            return;
        }
        if (!isShowing()) return;
        // null was already routed to the loading layout above, so only an empty string reaches the
        // default text here.
        String content = TextUtils.isEmpty(text) ? "加载中" : text;
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(mContext)
                    .content(content)
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .autoDismiss(false)
                    .build();
        } else {
            mLoadingDialog.setContent(content);
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
    }

    public void loadingClose() {
        // Resetting to zero means a request still running will later count down below zero, which
        // still satisfies the <= 0 check in finished.
        mLoadingCount = 0;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        BaseApplication app = BaseApplication.getInstance();
        if (app != null && mStateLayout == app.getLoadingLayout()) {
            hideState();
        }
    }

    public void showHttpError() {
        loadingClose();
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) showState(app.getHttpErrorLayout(), retry);
    }

    public void setIs1Request(boolean is1Request) {
        this.is1Request = is1Request;
    }

    public <D> void request(Call<D> call, Callback<D> callback, String loadingText) {
        // Counted before showing. For example, two loading requests give a count of 2: the first
        // to finish brings it to 1 and the loading stays; the second brings it to 0 and closes it.
        mLoadingCount++;
        loadingShow(loadingText);
        enqueue(call, callback, true);
    }

    public <D> void requestNoLoading(Call<D> call, Callback<D> callback) {
        enqueue(call, callback, false);
    }

    private <D> void enqueue(Call<D> call, final Callback<D> callback, final boolean loading) {
        // 第一个请求的标记在发出时定下
        final boolean first = is1Request;
        mCalls.add(call);
        call.enqueue(new Callback<D>() {
            @Override
            public void onResponse(final Call<D> c, final Response<D> response) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished(c, loading)) return;
                        // 页面已有回应，之后的请求不再算第一个
                        is1Request = false;
                        // A first request that returns an HTTP error status or an empty body
                        // covers the page with the business-error layout, and the caller's
                        // callback still runs afterwards.
                        if (first && (!response.isSuccessful() || response.body() == null)) {
                            BaseApplication app = BaseApplication.getInstance();
                            if (app != null) showState(app.getBErrorLayout(), retry);
                        }
                        if (callback != null) callback.onResponse(c, response);
                        requestDone();
                    }
                });
            }

            @Override
            public void onFailure(final Call<D> c, final Throwable t) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished(c, loading)) return;
                        if (first) {
                            showHttpError();
                        } else {
                            T.ss(HTTP_ERROR_TEXT);
                        }
                        if (callback != null) callback.onFailure(c, t);
                        requestDone();
                    }
                });
            }
        });
    }

    /**
     * 请求结束的公共处理，页面已关或请求已取消时返回 false
     */
    private boolean finished(Call<?> call, boolean loading) {
        // Removed before the checks, so dropped results do not stay in mCalls either.
        mCalls.remove(call);
        // For a canceled call or a gone page, neither the callback nor requestDone runs, and the
        // loading count is not decremented.
        if (call.isCanceled() || isGone()) return false;
        if (loading && --mLoadingCount <= 0) loadingClose();
        return true;
    }

    private void runOnMain(Runnable r) {
        // On the main thread the result runs at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    /**
     * 页面关了：取消未完成的请求，关掉加载
     */
    public void destroy() {
        // Loops over a copy, so a callback that removes its call from mCalls during cancel does
        // not disturb the loop.
        for (Call<?> call : new ArrayList<>(mCalls)) {
            call.cancel();
        }
        mCalls.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingCount = 0;
        // With the views cleared, later showState calls do nothing until create runs again.
        // is1Request keeps its value.
        mContent = null;
        mBody = null;
        mStateView = null;
        mStateLayout = 0;
    }
}
