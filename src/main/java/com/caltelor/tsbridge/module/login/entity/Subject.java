/*
 * Holds one subject choice: its display name, its numeric subject value, and a selection flag that
 * starts false.
 */
package com.caltelor.tsbridge.module.login.entity;

/**
 * 科目选择实体
 */
public class Subject {
    public String name;
    public int subject;
    public boolean isCheck = false;

    public Subject(String name, int subject) {
        this.name = name;
        this.subject = subject;
    }
}
