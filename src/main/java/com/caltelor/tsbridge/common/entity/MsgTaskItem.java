/*
 * Represents one task message. Its fields, their types and order, and its toString match
 * MsgSystemItem exactly, with usertype, msgtype and category as ints and the string fields quoted.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class MsgTaskItem implements Serializable {
    private static final long serialVersionUID = -1L;

    public String id;
    public String senderid;
    public String receiverid;
    public String content;
    public int usertype;
    public int msgtype;
    public int category;
    public String remark;
    public String addtime;
    public String name;
    public String picurl;

    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", senderid='" + senderid + '\'' +
                ", receiverid='" + receiverid + '\'' +
                ", content='" + content + '\'' +
                ", usertype=" + usertype +
                ", msgtype=" + msgtype +
                ", category=" + category +
                ", remark='" + remark + '\'' +
                ", addtime='" + addtime + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                '}';
    }
}
