/*
 * String helpers over TextUtils: emptiness, equality that accepts nulls, and integer parsing that
 * falls back to 0.
 */
package com.caltelor.tsbridge.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class LText {

    /**
     * null 或空串
     */
    public static boolean empty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 两个都为 null 也算相等
     */
    public static boolean equal(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 转成整数，不是数字时返回 0
     */
    public static int getInt(String text) {
        if (empty(text)) return 0;
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42, while "4.2", "abc" or a
            // value beyond int range throws and is caught below.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
