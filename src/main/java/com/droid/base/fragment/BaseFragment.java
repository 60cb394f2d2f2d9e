/*
 * Base fragment with the same page shell and request methods as BaseActivity. onCreateView builds
 * and binds the view, onViewCreated calls initFragment and then requestData, and onDestroyView
 * cancels the calls that are still running. The same PageShell is reused if the view is created
 * again.
 */
package com.droid.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.caltelor.tsbridge.utils.T;
import com.droid.base.PageShell;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 基础 Fragment：和 BaseActivity 一样的页面外壳和请求方法。
 */
public abstract class BaseFragment extends Fragment {

    private final PageShell mShell = new PageShell() {
        @Override
        protected void requestData() {
            BaseFragment.this.requestData();
        }

        @Override
        protected void requestDone() {
            BaseFragment.this.requestDone();
        }

        @Override
        protected boolean isShowing() {
            // Dialogs are shown only while the fragment has an activity that is not finishing.
            return getActivity() != null && !getActivity().isFinishing();
        }

        @Override
        protected boolean isGone() {
            // Results are dropped once the view is gone or the fragment is detached, so callbacks
            // never touch a destroyed view.
            return getView() == null || !isAdded();
        }
    };

    /**
     * 初始化页面，在视图建好、绑定之后调用
     */
    protected abstract void initFragment(Bundle savedInstanceState);

    /**
     * 标题栏布局，0 表示没有
     */
    protected abstract int getToolbarLayout();

    /**
     * 页面布局
     */
    protected abstract int getLayout();

    /**
     * 请求页面数据，初始化后和点网络出错布局重试时调用
     */
    protected abstract void requestData();

    /**
     * 每个 request 结束（成功或失败）后调用
     */
    protected abstract void requestDone();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root comes from the shell, so the shell's content frame exists before initFragment
        // can show any overlay.
        View root = mShell.create(getActivity(), inflater, getToolbarLayout(), getLayout());
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, then the first data request follows.
        initFragment(savedInstanceState);
        requestData();
    }

    public void loadingShow() {
        mShell.loadingShow();
    }

    public void loadingShow(String text) {
        mShell.loadingShow(text);
    }

    public void loadingClose() {
        mShell.loadingClose();
    }

    public void showHttpError() {
        mShell.showHttpError();
    }

    public void setIs1Request(boolean is1Request) {
        mShell.setIs1Request(is1Request);
    }

    public void t(String text) {
        T.ss(text);
    }

    public <D> void request(Call<D> call, Callback<D> callback, String loadingText) {
        mShell.request(call, callback, loadingText);
    }

    public <D> void requestNoLoading(Call<D> call, Callback<D> callback) {
        mShell.requestNoLoading(call, callback);
    }

    @Override
    public void onDestroyView() {
        // 视图没了，取消未完成的请求
        mShell.destroy();
        super.onDestroyView();
    }
}
