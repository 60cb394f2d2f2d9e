/*
 * Validates phone numbers against one pattern.
 */
package com.caltelor.tsbridge.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {

    //手机号：1 开头共 11 位数字
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean checkPhone(String phone) {
        // Null is rejected, and matches() needs the whole string to fit, so spaces or a leading
        // "+" fail.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
