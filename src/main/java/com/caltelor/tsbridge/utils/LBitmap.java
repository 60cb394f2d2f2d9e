/*
 * Loads, shrinks, rotates and saves images. decode picks a power-of-two sample size from the file
 * bounds. getSmallBitmap then scales exactly to maxSize, and both loaders turn the result upright
 * from its EXIF orientation. Intermediate bitmaps are recycled as soon as a new one replaces them,
 * so callers must use only the returned bitmap.
 */
package com.caltelor.tsbridge.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.caltelor.tsbridge.module.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：读取、压缩、旋转、保存
 */
public class LBitmap {

    /**
     * 缓存目录里一个新的图片文件（还没有内容）
     */
    public static File getCacheFile() {
        File dir = new File(App.getInstance().getAppCacheDir(), "image");
        if (!dir.exists()) dir.mkdirs();
        // The time plus a random 0-999 suffix lowers the chance that two files made in the same
        // millisecond share a name.
        return new File(dir, "img_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
    }

    /**
     * 读取图片并缩小到长边不超过 maxSize 像素，按拍照方向转正；读不了返回 null
     */
    public static Bitmap getSmallBitmap(String path, int maxSize) {
        // Sampling stops once either side would fall below maxSize, so the decoded long side can
        // stay well above it. For example, 4000x1000 with maxSize 1000 is decoded at full size.
        Bitmap bitmap = decode(path, maxSize, maxSize);
        if (bitmap == null) return null;
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > maxSize) {
            // For example, 2000x1500 with maxSize 1000 gives scale 0.5 and 1000x750. Math.max(1,
            // ...) keeps very thin images at least one pixel wide.
            float scale = maxSize / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object when the size is unchanged, so the
            // original is recycled only when a distinct copy was made.
            if (scaled != bitmap) recycle(bitmap);
            bitmap = scaled;
        }
        return rotate(bitmap, getDegree(path));
    }

    /**
     * 读取照片（不超过屏幕大小），按拍照方向转正；读不了返回 null
     */
    public static Bitmap getRotatePhotoBitmap(File file) {
        if (file == null || !file.exists()) return null;
        int width = App.getInstance().getDisplayWidth();
        int height = App.getInstance().getDisplayHeight();
        // The target is the longer screen side, at least 480, so a tiny or unknown display size
        // still gives a usable image.
        int max = Math.max(Math.max(width, height), 480);
        Bitmap bitmap = decode(file.getAbsolutePath(), max, max);
        return rotate(bitmap, getDegree(file.getAbsolutePath()));
    }

    /**
     * 存成 JPEG 文件，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || bitmap.isRecycled() || file == null) return false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Encodes JPEG at quality 90; a false result from compress is passed on to the caller.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 转成 PNG 字节
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    //按目标大小取采样率解码
    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        // Doubles the sample while both halved sides still reach the request. For example,
        // 4000x3000 with 1000 requested stops at 2, giving 2000x1500.
        while (options.outWidth / (sample * 2) >= reqWidth
                && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    //照片的旋转角度
    private static int getDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and other orientations fall to 0, so only pure rotations are corrected.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF data means no rotation.
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled once a separate rotated copy exists.
        if (rotated != bitmap) recycle(bitmap);
        return rotated;
    }
}
