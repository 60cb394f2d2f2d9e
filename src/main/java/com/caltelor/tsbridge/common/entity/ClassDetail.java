/*
 * Holds one class's details as public string fields, including its name, the class picture URL and
 * the QR image URL that DialogQRCodeShow loads. It is Serializable with a fixed serialVersionUID
 * of -1. toString prints every field on one line, wrapped in braces in key='value' form.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class ClassDetail implements Serializable {
    private static final long serialVersionUID = -1L;
    public String cid;
    public String gradeid;
    public String code;
    public String subjectid;
    public String name;
    public String sids;
    public String snumber;
    public String addtime;
    public String updatetime;
    public String tid;
    public String picurl;
    public String erweimaurl;

    @Override
    public String toString() {
        return "{" +
                "cid='" + cid + '\'' +
                ", gradeid='" + gradeid + '\'' +
                ", code='" + code + '\'' +
                ", subjectid='" + subjectid + '\'' +
                ", name='" + name + '\'' +
                ", sids='" + sids + '\'' +
                ", snumber='" + snumber + '\'' +
                ", addtime='" + addtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", tid='" + tid + '\'' +
                ", picurl='" + picurl + '\'' +
                ", erweimaurl='" + erweimaurl + '\'' +
                '}';
    }
}
