/*
 * Downloads files from the url extra into the app's external Downloads folder, or a cache
 * subfolder when that is unavailable. Each request runs on its own worker thread. running counts
 * the downloads in flight: onStartCommand raises it, and the result runnable posted to the handler
 * lowers it. The service stops when the count reaches zero. Every result also shows a message,
 * which includes the saved path on success.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.utils.log.L;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网页中的文件下载：extra "url"（BridgeWebViewNew），开始时发 StartDownLoadEvent，
 * 结束（成功或失败）时发 EndDownLoadEvent；文件存到应用的下载目录
 */
public class DownloadFileService extends Service {

    private static final String TAG = "DownloadFileService";

    /** 正在进行的下载数，全部结束后停止服务 */
    private int running = 0;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = AppThreadFactory.createHandler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (LText.empty(url)) {
            // A request without a url stops the service only when nothing is in flight.
            if (running == 0) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        // Concurrent downloads are allowed. Each one is counted here and uncounted in its result
        // runnable, so every StartDownLoadEvent is paired with one EndDownLoadEvent.
        running++;
        EventBus.getDefault().post(new StartDownLoadEvent());
        AppThreadFactory.createThread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File file = null;
        InputStream in = null;
        OutputStream out = null;
        Response response = null;
        boolean ok = false;
        try {
            // A download whose name matches an existing file in the folder overwrites it.
            file = new File(getDownloadDir(), fileName(url));
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                in = body.byteStream();
                out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
                // No length check is made here: any body read to the end of the stream counts as
                // success.
                ok = true;
            } else {
                L.i(TAG, "下载失败 " + response.code());
            }
        } catch (Exception e) {
            L.i(TAG, "下载失败 " + e);
        } finally {
            close(in);
            close(out);
            if (response != null) {
                response.close();
            }
            // A partial file is removed on failure; file is null only if building it threw.
            if (!ok && file != null) {
                file.delete();
            }
        }
        final boolean success = ok;
        final File saved = file;
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EndDownLoadEvent());
                if (success) {
                    T.sl("下载完成，已保存到" + saved.getAbsolutePath());
                } else {
                    T.ss("下载失败，请稍后重试");
                }
                running--;
                // Comparing with <= 0 still stops the service if the count ever drops below zero.
                if (running <= 0) {
                    stopSelf();
                }
            }
        });
    }

    private File getDownloadDir() {
        // getExternalFilesDir returns null when external storage is unavailable; the cache
        // subfolder is then used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getCacheDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 取地址的最后一段作文件名，没有时用时间
     */
    private static String fileName(String url) {
        String name = null;
        try {
            // For example, .../docs/report.pdf gives report.pdf. A url with no path has no last
            // segment, so the timestamp name is used.
            name = Uri.parse(url).getLastPathSegment();
        } catch (Exception ignored) {
        }
        if (LText.empty(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        // Replaces backslash, slash, colon, star, question mark, quote, angle brackets and pipe,
        // e.g. a:b?.txt becomes a_b_.txt.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * Closes quietly, so a failing close in finally cannot hide the result.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
