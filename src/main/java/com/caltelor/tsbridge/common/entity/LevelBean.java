/*
 * Serializable pair of a grade or subject code and its name, with a mutable isCheck flag for list
 * selection. toString prints all three fields.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 年级/科目：编号和名称，isCheck 为列表里是否选中
 */
public class LevelBean implements Serializable {
    private static final long serialVersionUID = -1L;
    public String code;
    public String name;
    public boolean isCheck;

    public LevelBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return "{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
