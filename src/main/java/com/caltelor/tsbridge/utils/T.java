/*
 * Shows short or long toasts with the App instance as context, from any thread: calls on the main
 * thread show at once, others are posted to the main looper.
 */
package com.caltelor.tsbridge.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.caltelor.tsbridge.module.App;

/**
 * Toast 提示，任何线程都可调用
 */
public class T {

    /**
     * 短提示
     */
    public static void ss(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * 长提示
     */
    public static void sl(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Empty text or a not-yet-created App is dropped without a toast.
        if (TextUtils.isEmpty(text) || App.getInstance() == null) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The App instance is read again when the runnable runs.
                Toast.makeText(App.getInstance(), text, duration).show();
            }
        };
        // A thread without a looper gets null here, so it posts to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
