/*
 * Response for a class search, whose list of matching classes the search screen reads to fill its
 * list view.
 */
package com.caltelor.tsbridge.module.home.entity;

import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ResponseBase;

import java.util.ArrayList;

public class ResClassSearch extends ResponseBase {
    public ArrayList<ClassItem> list;

    @Override
    public String toString() {
        return "{list=" + list + "} " + super.toString();
    }
}
