/*
 * Measures, formats and clears the app's internal and external cache folders. getFolderSize walks
 * subfolders recursively. deleteContents empties a folder depth-first while keeping the folder
 * itself.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小和清除缓存
 */
public class FileCacheUtils {

    /**
     * 文件夹（含子文件夹）的字节数，null 或不存在时为 0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, and such a folder adds nothing.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 格式化大小，如 0M、12.50K、3.20M
     */
    public static String getFormatSize(long size) {
        if (size <= 0) return "0M";
        // Units step by 1024. For example, 1,572,864 bytes is 1536 K and 1.5 M, printed as 1.50M.
        // Sizes under 1024 bytes are shown as raw bytes.
        double kb = size / 1024d;
        if (kb < 1) return size + "B";
        double mb = kb / 1024d;
        if (mb < 1) return format(kb) + "K";
        double gb = mb / 1024d;
        if (gb < 1) return format(mb) + "M";
        return format(gb) + "G";
    }

    private static String format(double value) {
        // new BigDecimal(double) keeps the exact binary value, which is then rounded half up to
        // two places.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 清除 /data/data/包名/cache 下的内容
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * 清除外部存储上的应用缓存
     */
    public static void cleanExternalCache(Context context) {
        // The external cache is touched only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    //删除文件夹里的内容，保留文件夹本身
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Children are emptied first because File.delete removes only empty directories.
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
