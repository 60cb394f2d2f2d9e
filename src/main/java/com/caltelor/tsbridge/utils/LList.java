/*
 * Null-tolerant list reads: a null list counts as empty, and a null list or bad index yields null
 * instead of an exception.
 */
package com.caltelor.tsbridge.utils;

import java.util.List;

/**
 * 列表工具
 */
public class LList {

    /**
     * null 列表返回 0
     */
    public static int getCount(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 下标越界或列表为 null 时返回 null
     */
    public static <T> T getElement(List<T> list, int position) {
        if (list == null || position < 0 || position >= list.size()) return null;
        return list.get(position);
    }
}
