/*
 * Represents one class message as public fields: sender and receiver ids, content, user type,
 * category, status, message type, remark, time, name and picture URL. Unlike MsgSystemItem and
 * MsgTaskItem, usertype is a String here and there is a status field. toString lists every field
 * and quotes the string ones.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

/**
 * 信息 班级
 */
public class MsgClassItem implements Serializable {
    private static final long serialVersionUID = -1L;

    public String id;
    public String senderid;
    public String receiverid;
    public String content;
    public String usertype;
    public int category;
    public int status;
    public int msgtype;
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
                ", usertype='" + usertype + '\'' +
                ", category=" + category +
                ", status=" + status +
                ", msgtype=" + msgtype +
                ", remark='" + remark + '\'' +
                ", addtime='" + addtime + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                '}';
    }
}
