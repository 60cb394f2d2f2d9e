/*
 * Callback that hands the result of a finished download to the caller as raw bytes.
 */
package com.caltelor.tsbridge.share.listener;

public interface OnDownloadBitmapListener {
    void onComplete(byte[] bytes);
}
