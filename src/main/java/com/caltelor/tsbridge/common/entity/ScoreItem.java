/*
 * Holds one score change: a description, the signed point text and the time it was added.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class ScoreItem implements Serializable {
    private static final long serialVersionUID = -1L;
    public String desc;
    public String point; // 加分 数字前加一个+号  减分数字前加一个-号
    public String addtime;
}
