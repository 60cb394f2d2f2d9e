/*
 * Downloads an update package from the url extra into the app's cache directory on a worker thread
 * and shows progress in a notification. When done, it opens the system installer. onStartCommand
 * allows only one download at a time, guarded by isDownloading. The worker writes to a .tmp file
 * and renames it onto tsbridge.apk only when the byte count matches the declared length. Progress
 * and the final result are posted through the handler; the result runnable clears the flag,
 * cancels the notification and stops the service.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.utils.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包：extra "url"（MainAct 的升级对话框），下载到缓存目录，
 * 通知栏显示进度（ProgressNotification），完成后打开安装界面
 */
public class DownloadApkService extends Service {

    private static final String TAG = "DownloadApkService";
    private static final String APK_NAME = "tsbridge.apk";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * True from the start of a download until its result runnable has run. It is set in
     * onStartCommand and cleared only in that runnable.
     */
    private boolean isDownloading = false;
    private Handler handler;
    private ProgressNotification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = AppThreadFactory.createHandler();
        notification = new ProgressNotification(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        // A start without a url stops the service only when no download is running, so a stray
        // intent cannot end an active one.
        if (LText.empty(url)) {
            if (!isDownloading) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        // A second url while downloading is refused with a notice, not queued.
        if (isDownloading) {
            T.ss("正在下载，请稍候...");
            return START_NOT_STICKY;
        }
        isDownloading = true;
        notification.showProgress();
        AppThreadFactory.createThread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File apk = new File(getCacheDir(), APK_NAME);
        // Data goes to a temp file first, so an interrupted download never leaves a partial
        // tsbridge.apk behind.
        File tmp = new File(getCacheDir(), APK_NAME + ".tmp");
        boolean ok = false;
        InputStream in = null;
        OutputStream out = null;
        Response response = null;
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // contentLength is -1 when the server sends no length; progress is then never
                // posted, and any complete stream is accepted.
                long total = body.contentLength();
                in = body.byteStream();
                out = new FileOutputStream(tmp);
                byte[] buf = new byte[8192];
                long done = 0;
                int last = 0;
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    if (total > 0) {
                        // Percent done, e.g. 3,276,800 of 6,553,600 bytes gives 50. Multiplying
                        // before dividing keeps the long arithmetic from truncating to 0.
                        int progress = (int) (done * 100 / total);
                        // Posting only when the percent changes limits updates to one per percent
                        // instead of one per 8 KB buffer.
                        if (progress != last) {
                            last = progress;
                            postProgress(progress);
                        }
                    }
                }
                out.flush();
                // Success needs a complete body (or an unknown length), removal of any old apk and
                // a successful rename. If any step fails, finally deletes the temp file.
                ok = (total <= 0 || done == total) && (!apk.exists() || apk.delete()) && tmp.renameTo(apk);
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
            if (!ok) {
                tmp.delete();
            }
        }
        // Final copies let the anonymous Runnable capture the outcome.
        final boolean success = ok;
        final File file = apk;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notification.cancelProgress();
                isDownloading = false;
                if (success) {
                    install(file);
                } else {
                    T.ss("下载失败，请稍后重试");
                }
                stopSelf();
            }
        });
    }

    private void postProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notification.updateProgress(progress);
            }
        });
    }

    /**
     * 打开系统安装界面
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                // 未声明 FileProvider 时退回文件地址
                uri = null;
            }
        }
        if (uri == null) {
            // For a plain file uri, the cache file is made world-readable so the installer can
            // open it.
            file.setReadable(true, false);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_TYPE);
        try {
            // Starting an activity from a Service needs the FLAG_ACTIVITY_NEW_TASK set above; a
            // missing installer only logs and shows a notice.
            startActivity(intent);
        } catch (Exception e) {
            L.i(TAG, "无法打开安装界面 " + e);
            T.ss("无法打开安装界面");
        }
    }

    /**
     * Closes quietly, so a failing close in finally cannot replace the download result with an
     * exception.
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
