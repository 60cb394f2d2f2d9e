package com.caltelor.tsbridge.utils;

import android.util.Base64;

/**
 * Base64 编码
 */
public class Base64Str {

    /**
     * 编码成 Base64 字节，不换行
     */
    public static byte[] encode(byte[] data) {
        // NO_WRAP keeps the output on one line. For example, "abc" encodes to "YWJj".
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
