/*
 * Loads a URL through Glide into a full-size, center-cropped Bitmap and reports the outcome to an
 * optional callback. Set the callback before calling onNewDownloadTask. The call waits on get()
 * until Glide finishes, so the result is delivered on the calling thread.
 */
package com.caltelor.tsbridge.share.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.droid.base.BaseApplication;

public class DownloadPhotoCommon {
    private OnDownloadCallback callback;

    public void setOnDownloadCallback(OnDownloadCallback callback) {
        this.callback = callback;
    }

    public void onNewDownloadTask(String url) {
        try {
            Bitmap bitmap = Glide.with(BaseApplication.getInstance()).load(url).asBitmap().centerCrop().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (callback != null) {
                callback.onDownloadComplete(bitmap);
            }
        } catch (Exception e) {
            // Any exception from the load or from get() lands here; with no callback set, the
            // failure is only printed.
            if (callback != null) {
                callback.onDownloadFailed();
            }
            e.printStackTrace();
        }
    }

    public interface OnDownloadCallback {
        void onDownloadComplete(Bitmap bitmap);

        void onDownloadFailed();
    }
}
