/*
 * Launches a gallery pick or a camera capture for result, then turns the result into a local image
 * file. The caller's onActivityResult hands its request code and data to getPhotoFile, which
 * branches on the two codes. Gallery file URIs are used in place and content URIs are copied into
 * a cache file. Camera shots land in one fixed cache file, written by the camera or built from the
 * returned thumbnail.
 */
package com.caltelor.tsbridge.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选照片：相册（请求码 111）和拍照（请求码 112），在 onActivityResult 里用 getPhotoFile 取文件
 */
public class PhotoCommon {

    /**
     * The caller must pass these back unchanged to getPhotoFile; any other code yields null there.
     */
    public static final int REQUEST_LOCAL_PHOTO = 111;
    public static final int REQUEST_SHOT_PHOTO = 112;

    /**
     * 打开相册选一张图
     */
    public static void startLocalPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_LOCAL_PHOTO);
        } catch (ActivityNotFoundException e) {
            // When no app handles ACTION_PICK on the media store, the generic image chooser is
            // tried with the same request code.
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            try {
                activity.startActivityForResult(content, REQUEST_LOCAL_PHOTO);
            } catch (ActivityNotFoundException e2) {
                T.ss("没有可用的相册");
            }
        }
    }

    /**
     * 打开相机拍一张
     */
    public static void startShotPhoto(Activity activity) {
        File file = getShotFile();
        // Deleting the old shot first means a non-empty file after the result comes from this
        // capture.
        if (file.exists()) file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Android 7.0 起不能把 file:// 交给别的应用，那时用相机返回的小图
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        try {
            activity.startActivityForResult(intent, REQUEST_SHOT_PHOTO);
        } catch (ActivityNotFoundException e) {
            T.ss("没有可用的相机");
        }
    }

    /**
     * 取选中的或拍好的照片文件，没有（取消等）时返回 null
     */
    public static File getPhotoFile(Activity activity, int requestCode, Intent data) {
        if (requestCode == REQUEST_LOCAL_PHOTO) {
            // A cancelled pick arrives with null data or no URI.
            if (data == null || data.getData() == null) return null;
            Uri uri = data.getData();
            // A file URI is returned as that file without copying, but only while it still exists.
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                return file.exists() ? file : null;
            }
            // content:// 的图复制到缓存文件
            File file = LBitmap.getCacheFile();
            return copy(activity, uri, file) ? file : null;
        } else if (requestCode == REQUEST_SHOT_PHOTO) {
            File file = getShotFile();
            // The camera fills this file only when EXTRA_OUTPUT was given; otherwise it is missing
            // or empty and the thumbnail is used.
            if (file.exists() && file.length() > 0) return file;
            Bundle extras = data == null ? null : data.getExtras();
            // The camera's small preview comes as a Bitmap in the "data" extra; anything else is
            // ignored.
            Object thumb = extras == null ? null : extras.get("data");
            if (thumb instanceof Bitmap && LBitmap.saveBitmap((Bitmap) thumb, file)) {
                return file;
            }
        }
        return null;
    }

    /**
     * 默认头像图片（第 1 到 16 个）
     */
    public static int getDefaultAvatarId(int index) {
        return R.mipmap.icon;
    }

    /**
     * Start and result sides agree on this one path, so each capture overwrites the last.
     */
    private static File getShotFile() {
        File dir = new File(App.getInstance().getAppCacheDir(), "image");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "shot.jpg");
    }

    private static boolean copy(Activity activity, Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) return false;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException | SecurityException e) {
            // A read failure or a provider's SecurityException gives false, so getPhotoFile
            // returns null.
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early false return when the provider gives no
            // stream.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
