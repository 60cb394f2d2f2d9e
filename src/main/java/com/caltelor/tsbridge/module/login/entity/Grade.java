/*
 * Holds one grade choice: its display name, its numeric grade value, and a selection flag that
 * starts false.
 */
package com.caltelor.tsbridge.module.login.entity;

/**
 * 年级选择实体
 */
public class Grade {
    public String name;
    public int grade;
    public boolean isCheck = false;

    public Grade(String name, int grade) {
        this.name = name;
        this.grade = grade;
    }
}
