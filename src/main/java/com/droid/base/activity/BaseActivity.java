package com.droid.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基础 Activity：标题栏 + 内容区，内容区上可盖加载/出错布局；用 request 发网络请求。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String HTTP_ERROR_TEXT = "网络连接失败，请检查网络后重试";

    //内容区，状态布局盖在页面上面
    private FrameLayout mContent;
    //页面本身（getLayout 的视图）
    private View mBody;
    //当前盖着的状态布局和它的布局id
    private View mStateView;
    private int mStateLayout;
    private MaterialDialog mLoadingDialog;
    //还在显示加载的请求数
    private int mLoadingCount;
    //是否本页第一个请求：失败时显示网络出错布局，否则只弹提示
    private boolean is1Request = true;
    private final List<Call<?>> mCalls = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 标题栏布局，0 表示没有
     */
    protected abstract int getToolbarLayout();

    /**
     * 页面布局
     */
    protected abstract int getLayout();

    /**
     * 初始化页面，参数是启动时 Intent 带的 extras（没有时为空 Bundle）
     */
    protected abstract void initActivity(Bundle savedInstanceState);

    /**
     * 请求页面数据，初始化后和点网络出错布局重试时调用
     */
    protected abstract void requestData();

    /**
     * 每个 request 结束（成功或失败）后调用
     */
    protected abstract void requestDone();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOrientation();
        setContentView(createContentView());
        ButterKnife.bind(this);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        initActivity(extras != null ? extras : new Bundle());
        requestData();
    }

    /**
     * 设置屏幕方向，默认竖屏；子类可在此再设窗口特性（在 setContentView 之前）
     */
    protected void setOrientation() {
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            // translucent activities on Android 8.0 may not fix their orientation
        }
    }

    private View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getToolbarLayout() != 0) {
            root.addView(inflater.inflate(getToolbarLayout(), root, false));
        }
        mContent = new FrameLayout(this);
        root.addView(mContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (getLayout() != 0) {
            mBody = inflater.inflate(getLayout(), mContent, false);
            mContent.addView(mBody);
        }
        return root;
    }

    /**
     * 在内容区上盖一个状态布局（替换已有的），点击时 onClick 不为空就执行；
     * 出错布局（onClick 不为空）代替页面显示，加载布局盖在页面上
     */
    private void showState(int layoutId, View.OnClickListener onClick) {
        hideState();
        if (layoutId == 0 || mContent == null) return;
        mStateView = LayoutInflater.from(this).inflate(layoutId, mContent, false);
        // 挡住下面页面的点击
        mStateView.setClickable(true);
        if (onClick != null) {
            mStateView.setOnClickListener(onClick);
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
            hideState();
            requestData();
        }
    };

    /**
     * 显示加载布局
     */
    public void loadingShow() {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) showState(app.getLoadingLayout(), null);
    }

    /**
     * 显示带文字的加载对话框，text 为 null 时显示加载布局
     */
    public void loadingShow(String text) {
        if (text == null) {
            loadingShow();
            return;
        }
        if (isFinishing()) return;
        String content = TextUtils.isEmpty(text) ? "加载中" : text;
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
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

    /**
     * 关闭加载对话框和加载布局
     */
    public void loadingClose() {
        mLoadingCount = 0;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        BaseApplication app = BaseApplication.getInstance();
        if (app != null && mStateLayout == app.getLoadingLayout()) {
            hideState();
        }
    }

    /**
     * 显示网络出错布局，点击后重新 requestData
     */
    public void showHttpError() {
        loadingClose();
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) showState(app.getHttpErrorLayout(), retry);
    }

    /**
     * 下一个请求是否算本页第一个请求（失败时显示网络出错布局）
     */
    public void setIs1Request(boolean is1Request) {
        this.is1Request = is1Request;
    }

    public void t(String text) {
        T.ss(text);
    }

    /**
     * 发请求：loadingText 为 null 显示加载布局，否则显示带该文字的加载对话框
     */
    public <D> void request(Call<D> call, Callback<D> callback, String loadingText) {
        mLoadingCount++;
        loadingShow(loadingText);
        enqueue(call, callback, true);
    }

    /**
     * 发请求，不显示加载
     */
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
                            t(HTTP_ERROR_TEXT);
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
        mCalls.remove(call);
        if (call.isCanceled() || isDestroyed()) return false;
        if (loading && --mLoadingCount <= 0) loadingClose();
        return true;
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    @Override
    protected void onDestroy() {
        // 取消未完成的请求
        for (Call<?> call : new ArrayList<>(mCalls)) {
            call.cancel();
        }
        mCalls.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
