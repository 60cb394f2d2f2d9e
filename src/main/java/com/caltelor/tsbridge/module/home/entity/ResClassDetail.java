/*
 * Response body for one class's details: the base response fields plus the class record, its
 * teacher and its students. toString prints these three before the base response text.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResClassDetail extends ResponseBase {

    public ClassDetail classinfo;
    public TeacherItem teacherinfo;
    public ArrayList<StudentItem> list;

    @Override
    public String toString() {
        return "{classinfo=" + classinfo + ", teacherinfo=" + teacherinfo + ", list=" + list + "} " + super.toString();
    }
}
