/*
 * Base activity that gives its page view, overlays and network calls to a PageShell. onCreate sets
 * the orientation, builds the view, binds views, passes the intent extras to initActivity and then
 * calls requestData. onDestroy cancels unfinished calls. Subclasses supply the layouts and the two
 * request hooks.
 */
package com.droid.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.caltelor.tsbridge.utils.T;
import com.droid.base.PageShell;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 基础 Activity：标题栏 + 内容区，内容区上可盖加载/出错布局；用 request 发网络请求（见 PageShell）。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Maps the shell's hooks onto the activity: isShowing means the activity is not finishing, and
     * isGone means it has been destroyed, after which results are dropped.
     */
    private final PageShell mShell = new PageShell() {
        @Override
        protected void requestData() {
            BaseActivity.this.requestData();
        }

        @Override
        protected void requestDone() {
            BaseActivity.this.requestDone();
        }

        @Override
        protected boolean isShowing() {
            return !isFinishing();
        }

        @Override
        protected boolean isGone() {
            return isDestroyed();
        }
    };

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
    protected abstract void initActivity(Bundle extras);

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
        // Runs before setContentView, because window features must be requested before the content
        // is set.
        setOrientation();
        // ButterKnife binds after the content view is set, so the views it looks up already exist.
        setContentView(mShell.create(this, LayoutInflater.from(this), getToolbarLayout(), getLayout()));
        ButterKnife.bind(this);
        // initActivity never gets null: a missing intent or missing extras become an empty Bundle.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        initActivity(extras != null ? extras : new Bundle());
        // Runs after initActivity, so the first request sees the state the subclass set up.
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

    /**
     * 显示加载布局
     */
    public void loadingShow() {
        mShell.loadingShow();
    }

    /**
     * 显示带文字的加载对话框，text 为 null 时显示加载布局
     */
    public void loadingShow(String text) {
        mShell.loadingShow(text);
    }

    /**
     * 关闭加载对话框和加载布局
     */
    public void loadingClose() {
        mShell.loadingClose();
    }

    /**
     * 显示网络出错布局，点击后重新 requestData
     */
    public void showHttpError() {
        mShell.showHttpError();
    }

    /**
     * 下一个请求是否算本页第一个请求（失败时显示网络出错布局）
     */
    public void setIs1Request(boolean is1Request) {
        mShell.setIs1Request(is1Request);
    }

    public void t(String text) {
        T.ss(text);
    }

    /**
     * 发请求：loadingText 为 null 显示加载布局，否则显示带该文字的加载对话框
     */
    public <D> void request(Call<D> call, Callback<D> callback, String loadingText) {
        mShell.request(call, callback, loadingText);
    }

    /**
     * 发请求，不显示加载
     */
    public <D> void requestNoLoading(Call<D> call, Callback<D> callback) {
        mShell.requestNoLoading(call, callback);
    }

    @Override
    protected void onDestroy() {
        // 取消未完成的请求
        mShell.destroy();
        // The shell is destroyed before super.onDestroy, so unfinished calls are canceled and
        // queued results are removed.
        super.onDestroy();
    }
}
