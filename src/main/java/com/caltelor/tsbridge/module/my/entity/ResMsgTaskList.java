/*
 * Response body for the task message list: list holds the items, and toString prints it ahead of
 * the inherited fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.MsgTaskItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResMsgTaskList extends ResponseBase{

    public ArrayList<MsgTaskItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                "} " + super.toString();
    }
}
