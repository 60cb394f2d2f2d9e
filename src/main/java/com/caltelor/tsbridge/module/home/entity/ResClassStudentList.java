/*
 * Response that carries a list of students beside the base response fields; toString prints the
 * list, then the base response text.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResClassStudentList extends ResponseBase {
    public ArrayList<StudentItem> list;

    @Override
    public String toString() {
        return "{list=" + list + "} " + super.toString();
    }
}
