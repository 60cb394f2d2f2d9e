/*
 * Binds the student-side class list: class name, subject, teacher name, class picture and an
 * unread marker.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.manager.DatasCommonManager;

import java.util.List;

public class SClassAdapter extends CommonAdapter<ClassItem> {
    public SClassAdapter(Context context, List<ClassItem> list) {
        super(context, list, R.layout.item_s_class);
    }

    @Override
    protected void convert(CommonViewHolder holder, ClassItem classItem) {
        holder.setText(R.id.tv_class_name, classItem.name)
                .setText(R.id.tv_subject, DatasCommonManager.getInstance().getSubjectNameById(classItem.subjectid))
                .setText(R.id.tv_teacher_name, classItem.tname);

        holder.setImageUrl(R.id.iv_class, classItem.picurl);
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not they
        // have unread messages. A zero or negative count hides it.
        holder.getView(R.id.iv_has_msg).setVisibility(classItem.not_read_count > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
