/*
 * Binds rows of students for a class list, showing each student's name and avatar and an icon
 * chosen by the student's status.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.StudentItem;

import java.util.List;

public class ClassStudentExistsAdapter extends CommonAdapter<StudentItem> {
    public ClassStudentExistsAdapter(Context context, List<StudentItem> list) {
        super(context, list, R.layout.item_class_exists_student);
    }

    @Override
    protected void convert(CommonViewHolder holder, StudentItem student) {
        holder.setText(R.id.tv_name, student.name);
        holder.setImageUrl(R.id.iv_avatar, student.picurl);
        // Status 0 and status 1 pick the two icons. Any other value sets no image here, so the row
        // shows whatever the view held before.
        if (student.status == 0) {
            holder.setImageSrc(R.id.iv_add, R.mipmap.icon_attention);
        } else if (student.status == 1) {
            holder.setImageSrc(R.id.iv_add, R.mipmap.icon_attention_s);
        }
    }
}
