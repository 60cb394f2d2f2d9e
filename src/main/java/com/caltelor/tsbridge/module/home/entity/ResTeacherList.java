/*
 * Response that carries a teacher list under the key tlist; toString prints that list, then the
 * base response text.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResTeacherList extends ResponseBase {
    public ArrayList<TeacherItem> tlist;

    @Override
    public String toString() {
        return "{tlist=" + tlist + "} " + super.toString();
    }
}
