/*
 * Describes the signed-in user: id, type, name, school and grade, mobile, subject, VIP entries,
 * avatar URL, points and location. Most string fields start as empty strings, while mobile, points
 * and the three location fields start as null. isLogin treats any non-empty uid as logged in.
 * toString prints every field except vipinfo.
 */
package com.caltelor.tsbridge.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
    private static final long serialVersionUID = -1L;

    public String uid = "";// 用户id
    public String type = "";// 用户类型
    public String name = "";
    public String schoolname = "";
    public String gradeid = "";
    public String mobile;
    public String subjectid = ""; //科目 1语文 2数学 3英语
    public ArrayList<VipInfos> vipinfo; //现在是vip的时候显示这个字段
    public String picurl = "";//头像
    public String points;
    public String province;
    public String city;
    public String district;


    public boolean isLogin() {
        // TextUtils.isEmpty is true for both null and "", so a new User with its default uid of ""
        // reports that it is not logged in.
        return !TextUtils.isEmpty(uid);
    }

    @Override
    public String toString() {
        return "{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", uid='" + uid + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", gradeid='" + gradeid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", subjectid='" + subjectid + '\'' +
                ", picurl='" + picurl + '\'' +
                ", points='" + points + '\'' +
                '}';
    }
}
