/*
 * Binds the teacher-side student rows with name, avatar and an unread count badge.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.StudentItem;

import java.util.List;

public class TClassStudentAdapter extends CommonAdapter<StudentItem> {
    public TClassStudentAdapter(Context context, List<StudentItem> list) {
        super(context, list, R.layout.item_class_t_student);
    }

    @Override
    protected void convert(CommonViewHolder holder, StudentItem student) {

        holder.setText(R.id.tv_name, student.name)
                .setImageUrl(R.id.iv_avatar, student.picurl)
                .setText(R.id.tv_msg_noneread_count, student.unReadCount == 0 ? "" : String.valueOf(student.unReadCount));
        holder.getView(R.id.tv_msg_noneread_count).setVisibility(student.unReadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
