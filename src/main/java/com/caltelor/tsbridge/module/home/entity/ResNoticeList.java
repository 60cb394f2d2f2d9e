/*
 * Response that carries a list of class notices beside the base response fields; toString prints
 * the list, then the base response text.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassNotice;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

/**班级公告
 */

public class ResNoticeList extends ResponseBase{
    public ArrayList<ClassNotice> list;

    @Override
    public String toString() {
        return "{list=" + list + "} " + super.toString();
    }
}
