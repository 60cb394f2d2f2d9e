/*
 * Binds the teacher-side class list, showing each class's name, picture and an unread marker.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassItem;

import java.util.List;

public class TClassAdapter extends CommonAdapter<ClassItem> {
    public TClassAdapter(Context context, List<ClassItem> list) {
        super(context, list, R.layout.item_t_class);
    }

    @Override
    protected void convert(CommonViewHolder holder, ClassItem classItem) {
        holder.setText(R.id.tv_class_name, classItem.name);
        holder.setImageUrl(R.id.iv_class, classItem.picurl);
        // The marker shows only for a positive not_read_count. INVISIBLE keeps its space, so every
        // row keeps the same layout.
        holder.getView(R.id.iv_has_msg).setVisibility(classItem.not_read_count > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
