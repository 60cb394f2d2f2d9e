/*
 * Shows a single download progress notification with a custom layout and updates it in place.
 * showProgress builds the RemoteViews and the Notification once and posts them under a fixed id.
 * updateProgress rewrites the bar and percent text on that same object and posts it again, and
 * cancelProgress removes it. isDisplaying links the three: updates and cancels do nothing until
 * showProgress has run, and showProgress does nothing again until cancelProgress clears the flag.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.caltelor.tsbridge.R;

/**
 * 进度通知
 */

public class ProgressNotification {

    /**
     * A fixed id, so every notify call replaces the same entry instead of adding a new one, and
     * cancel removes it.
     */
    private final int PROGRESS_NOTIFICATION_ID = 0X1001;

    private boolean isDisplaying = false;

    /**
     * The upper bound for the bar and for the clamp in updateProgress; nothing changes it, so the
     * bar runs from 0 to 100.
     */
    private int maxProgress = 100;

    private Context ctx;
    private NotificationManager nm;
    private Notification notification;
    private RemoteViews remoteView;
    private Notification.Builder builder;

    public ProgressNotification(Context ctx) {
        this.ctx = ctx;
        nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 显示进度
     */
    public void showProgress() {
        // A second call while the notification is showing is ignored, so the bar is not reset to
        // 0.
        if (!isDisplaying) {
            remoteView = new RemoteViews(ctx.getPackageName(), R.layout.view_progress_notification);
            remoteView.setProgressBar(R.id.pb_progress, maxProgress, 0, false);
            remoteView.setImageViewResource(R.id.iv_image, R.mipmap.icon);
            remoteView.setTextViewText(R.id.tv_progress, "0%");
            builder = new Notification.Builder(ctx).setTicker("开始下载")
                    .setSmallIcon(R.mipmap.icon).setAutoCancel(false);
            builder.setContent(remoteView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // getNotification() was deprecated in API 16
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            nm.notify(PROGRESS_NOTIFICATION_ID, notification);
            isDisplaying = true;
        }
    }

    /**
     * 更新进度
     *
     * @param progress 进度整数，1-100之间,如果传100以上的话默认设置100
     */
    public void updateProgress(int progress) {
        if (nm != null) {
            if (isDisplaying) {
                // Only the upper end is clamped: for example, 130 becomes 100 and shows as 100%.
                if (progress > maxProgress) {
                    progress = maxProgress;
                }
                remoteView.setProgressBar(R.id.pb_progress, maxProgress, progress, false);
                remoteView.setTextViewText(R.id.tv_progress, progress + "%");
                // The updated view is put back on the kept Notification and posted under the same
                // id, so the entry is refreshed rather than rebuilt.
                notification.contentView = remoteView;
                nm.notify(PROGRESS_NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * 取消进度显示
     */
    public void cancelProgress() {
        if (nm != null) {
            if (isDisplaying) {
                nm.cancel(PROGRESS_NOTIFICATION_ID);
                // Cleared after cancel, so the next showProgress builds a fresh notification that
                // starts at 0%.
                isDisplaying = false;
            }
        }
    }

}
