/*
 * Turns an avatar into image bytes for sharing, working on a background AsyncTask and reporting to
 * the listener set through setOnDownloadBitmapListener. getAvatarBytes stores the Context and
 * starts an AvatarDownload, so the listener should be set before that call. The task tries three
 * sources in order: a bundled avatar chosen by the given index, a bundled avatar whose index is
 * parsed from the URL, and then a download of the URL itself. The bytes from the first source that
 * works are passed to the listener's onComplete, which gets null if none worked.
 */
package com.caltelor.tsbridge.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.caltelor.tsbridge.share.listener.OnDownloadBitmapListener;
import com.caltelor.tsbridge.share.util.DownloadPhotoCommon;
import com.caltelor.tsbridge.utils.LBitmap;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.PhotoCommon;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class DownloadShareAvatar {

    /**
     * Prefix removed by getBitmapIndex, together with a ".png" or ".jpg" extension, so that only
     * the numeric part of a matching URL is left to parse.
     */
    private static final String AVATAR_URL_START = "http://img.kanzhun.com/boss/avatar/avatar_";

    /* 分享头像的像素大小,px */
    private static final int BITMAP_SIZE = 50;

    private Context context;

    private OnDownloadBitmapListener mOnDownloadBitmapListener;

    void getAvatarBytes(Context context, int avatarIndex, String avatarUrl) {
        // The Context is kept in a field because getBitmap reads resources from it on the
        // background thread. It is set before execute() for that reason.
        this.context = context;
        new AvatarDownload(avatarIndex, avatarUrl).execute();
    }

    /* 下载头像的监听器 */
    void setOnDownloadBitmapListener(OnDownloadBitmapListener listener) {
        this.mOnDownloadBitmapListener = listener;
    }

    private class AvatarDownload extends AsyncTask<Void, Void, byte[]> {

        private int index;
        private String url;
        private byte[] mUrlRequestBytes = null;

        AvatarDownload(int index, String url) {
            this.index = index;
            this.url = url;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            /* 下载结束后，把头像字节回调给监听器 */
            if (mOnDownloadBitmapListener != null) {
                // AsyncTask runs onPostExecute on the main thread, so the listener is called
                // there. bytes is null when all three sources fail.
                mOnDownloadBitmapListener.onComplete(bytes);
            }
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            // The explicit index is tried first. If it is outside 1 to 16, the index parsed from
            // the URL is tried next, and only after that does the code fall back to a network
            // download.
            byte[] result = getBitmapBytes(index);

            if (result == null) {
                int tempIndex = getBitmapIndex(url);
                result = getBitmapBytes(tempIndex);
                if (result == null) {
                    // Bytes from a network download are not scaled to BITMAP_SIZE, unlike the
                    // bundled avatars from getBitmapBytes(int).
                    result = getBitmapBytes(url);
                }
            }
            return result;
        }

        private int getBitmapIndex(String url) {
            int result;
            if (LText.empty(url)) {
                result = 0;
            } else {
                result = LText.getInt(url);
                if (url.startsWith(AVATAR_URL_START)) {
                    // For example, the prefix followed by "7.png" becomes "7", and that string is
                    // handed to LText.getInt.
                    String tempUrl = url.replace(AVATAR_URL_START, "").replace(".png", "").replace(".jpg", "");
                    if (LText.empty(tempUrl)) {
                        result = 0;
                    } else {
                        result = LText.getInt(tempUrl);
                    }
                }
            }
            return result;
        }

        /**
         * 获得字节
         */
        private byte[] getBitmapBytes(int index) {
            byte[] result = null;
            Bitmap bitmap = getBitmap(index);

            if (bitmap != null) {
                bitmap = scaleBitmap(bitmap);
            }
            if (bitmap != null) {
                result = LBitmap.bitmapToByte(bitmap);
                LBitmap.recycle(bitmap);
            }
            return result;
        }

        private byte[] getBitmapBytes(String url) {
            byte[] result = null;
            // Cleared first so that bytes left over from an earlier call cannot become this call's
            // result.
            mUrlRequestBytes = null;
            if (!LText.empty(url)) {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                DownloadPhotoCommon downloadPhotoCommon = new DownloadPhotoCommon();
                downloadPhotoCommon.setOnDownloadCallback(new DownloadPhotoCommon.OnDownloadCallback() {
                    @Override
                    public void onDownloadComplete(Bitmap bitmap) {
                        if (bitmap != null) {
                            mUrlRequestBytes = LBitmap.bitmapToByte(bitmap);
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onDownloadFailed() {
                        mUrlRequestBytes = null;
                        countDownLatch.countDown();
                    }
                });
                downloadPhotoCommon.onNewDownloadTask(url);
                try {
                    // Blocks the background thread for up to 15 seconds. After a timeout or an
                    // interrupt, the result is whatever a callback has stored so far, which is
                    // null if neither callback ran.
                    countDownLatch.await( 15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = mUrlRequestBytes;
            }

            return result;
        }

        private Bitmap getBitmap(int index) {
            Bitmap bitmap = null;
            // Only indices 1 through 16 are decoded from a resource. Any other value, including
            // the 0 that getBitmapIndex returns for an empty URL, gives null.
            if (index > 0 && index < 17) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), PhotoCommon.getDefaultAvatarId(index));
            }
            return bitmap;
        }

        private Bitmap scaleBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            return Bitmap.createScaledBitmap(bitmap, BITMAP_SIZE, BITMAP_SIZE, true);
        }
    }
}
