/*
 * Response body for the point record list: list holds the items, and toString prints it ahead of
 * the inherited fields.
 */
package com.caltelor.tsbridge.module.my.entity;

import com.caltelor.tsbridge.common.entity.ScoreItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResScoreList extends ResponseBase{

    public ArrayList<ScoreItem> list;

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                "} " + super.toString();
    }
}
