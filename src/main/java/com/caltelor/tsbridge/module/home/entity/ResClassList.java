/*
 * Response that carries the class list under the key myclass; toString prints that list, then the
 * base response text.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

/**
 * 班级列表
 */

public class ResClassList extends ResponseBase {
    public ArrayList<ClassItem> myclass;

    @Override
    public String toString() {
        return "{myclass=" + myclass + "} " + super.toString();
    }
}
