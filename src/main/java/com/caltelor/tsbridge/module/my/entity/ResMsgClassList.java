/*
 * Response body for the class message list: list holds the items, and toString prints it ahead of
 * the inherited fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResMsgClassList extends ResponseBase{

    public ArrayList<MsgClassItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                "} " + super.toString();
    }
}
