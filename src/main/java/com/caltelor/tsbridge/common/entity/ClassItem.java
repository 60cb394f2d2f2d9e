/*
 * Carries one class entry for a list: ids, teacher name and id, school name, picture URL, an int
 * status, a list of strings and an unread count. toString quotes the string fields and prints
 * status and list bare. It leaves out not_read_count, so the printed form never shows the unread
 * count.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassItem implements Serializable {
    private static final long serialVersionUID = -1L;

    public String cid;
    public String name;
    public String subjectid;
    public String gradeid;
    public String tname;
    public String tid;
    public String schoolname;
    public String picurl;
    public int status;
    public ArrayList<String> list;
    public int not_read_count;

    @Override
    public String toString() {
        return "{" +
                "cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", subjectid='" + subjectid + '\'' +
                ", gradeid='" + gradeid + '\'' +
                ", tname='" + tname + '\'' +
                ", tid='" + tid + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", picurl='" + picurl + '\'' +
                ", status=" + status +
                ", list=" + list +
                '}';
    }
}
