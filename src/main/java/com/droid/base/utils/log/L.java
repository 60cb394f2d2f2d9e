/*
 * Logging helper whose output is switched by BaseApplication.isLogOpen, checked on every call. The
 * overloads without a tag use one fixed tag. t also shows a short toast on the main thread.
 */
package com.droid.base.utils.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.droid.base.BaseApplication;

/**
 * 日志工具：由 BaseApplication.isLogOpen() 控制是否输出。
 */
public class L {

    private static final String TAG = "tsbridge";

    private static boolean isOpen() {
        BaseApplication app = BaseApplication.getInstance();
        // Without an application (plain JVM code) logs stay on.
        return app == null || app.isLogOpen();
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        if (isOpen()) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isOpen()) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isOpen()) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isOpen()) Log.e(tag, String.valueOf(msg));
    }

    /**
     * 输出到控制台
     */
    public static void out(String msg) {
        // Goes to standard output instead of the Android log, but follows the same on/off switch.
        if (isOpen()) System.out.println(msg);
    }

    /**
     * 提示给用户看的消息：弹短 toast，同时记日志
     */
    public static void t(final String msg) {
        i(TAG, msg);
        final BaseApplication app = BaseApplication.getInstance();
        // Without an application or with a null message, only the log line is written.
        if (app == null || msg == null) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // A toast is created on the main thread: inline when the caller is already on it,
        // otherwise posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
