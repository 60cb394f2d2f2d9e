package com.droid.base;

import android.app.Application;

/**
 * 基础 Application：保存实例，并告诉基础库日志开关、环境和各状态布局。
 */
public abstract class BaseApplication extends Application {

    /**
     * Only one per process: the most recently constructed application.
     */
    private static BaseApplication instance;

    public BaseApplication() {
        // Set at construction so code run before onCreate can already reach it.
        instance = this;
    }

    /**
     * Null until an application subclass has been constructed, e.g. in plain JVM code, so callers
     * check for null.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    /**
     * 是否打印日志
     */
    public abstract boolean isLogOpen();

    /**
     * 是否正式环境
     */
    public abstract boolean isRelease();

    /**
     * 加载中布局
     */
    public abstract int getLoadingLayout();

    /**
     * 无数据布局
     */
    public abstract int getEmptyLayout();

    /**
     * 业务出错布局（请求有回应，但内容不对）
     */
    public abstract int getBErrorLayout();

    /**
     * 网络出错布局
     */
    public abstract int getHttpErrorLayout();
}
