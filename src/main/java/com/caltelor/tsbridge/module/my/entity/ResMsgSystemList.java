/*
 * Response body for the system message list: list holds the items, and toString prints it ahead of
 * the inherited fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.MsgSystemItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResMsgSystemList extends ResponseBase{

    public ArrayList<MsgSystemItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                "} " + super.toString();
    }
}
