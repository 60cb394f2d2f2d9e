/*
 * Binds teacher rows showing each teacher's name, picture and subject name.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.manager.DatasCommonManager;

import java.util.List;

public class TTeacherAdapter extends CommonAdapter<TeacherItem> {
    public TTeacherAdapter(Context context, List<TeacherItem> list) {
        super(context, list, R.layout.item_t_teacher);
    }

    @Override
    protected void convert(CommonViewHolder holder, TeacherItem teacher) {
        // The subject text comes from the shared lookup by subjectid.
        holder.setText(R.id.tv_teacher_name, teacher.name).setImageUrl(R.id.iv_class, teacher.picurl)
                .setText(R.id.tv_subject, DatasCommonManager.getInstance().getSubjectNameById(teacher.subjectid));
    }
}
