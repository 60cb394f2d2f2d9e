/*
 * Response that holds one class and its teacher. Its toString prints only these two fields and,
 * unlike the other responses here, leaves out the base response text.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.http.ResponseBase;

public class ResQRScan extends ResponseBase {
    public ClassItem classinfo;
    public TeacherItem teacherinfo;

    @Override
    public String toString() {
        return "{" +
                "classinfo=" + classinfo +
                ", teacherinfo=" + teacherinfo +
                '}';
    }
}
