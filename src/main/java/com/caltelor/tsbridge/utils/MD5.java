/*
 * Computes the 16-byte MD5 digest of a string's UTF-8 bytes.
 */
package com.caltelor.tsbridge.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 字符串（UTF-8）的 MD5 摘要，16 个字节
     */
    public static byte[] encode2byte(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm becomes an unchecked exception, so callers need no
            // checked-exception handling.
            throw new IllegalStateException(e);
        }
    }
}
