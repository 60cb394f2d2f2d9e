/*
 * Shows level entries as selectable subject tags in the same item_grade layout the grade list
 * uses. The base adapter builds a ViewHolder per row and calls bindData, which picks the subject
 * drawables and colours from isCheck. setSelect clears every flag, marks one item, then triggers a
 * redraw.
 */
package com.caltelor.tsbridge.module.login.adaper;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.droid.base.adapter.BaseAdapter;

/**
 * 科目adapter
 */
public class SubjectAdapter extends BaseAdapter<LevelBean, SubjectAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.item_grade;
    }

    @Override
    protected void bindData(ViewHolder holder, LevelBean subject) {
        holder.tvSubject.setText(subject.name);
        // Each branch sets both the background and the text colour, so recycled rows are fully
        // restyled for the current item's state.
        if (subject.isCheck) {
            holder.tvSubject.setBackgroundResource(R.drawable.shape_subject_select);
            holder.tvSubject.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvSubject.setBackgroundResource(R.drawable.shape_subject);
            holder.tvSubject.setTextColor(Color.parseColor("#f8791c"));
        }
    }

    @Override
    protected ViewHolder initHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    static class ViewHolder {
        @BindView(R.id.tv_grade_subject)
        TextView tvSubject;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * postion must index an existing item. Example: with four subjects and postion 3, only the
     * last item keeps isCheck true, and the refresh re-runs bindData for every row.
     */
    public void setSelect(int postion) {
        for (int i = 0; i < getCount(); i++) {
            getData().get(i).isCheck = false;
        }
        getData().get(postion).isCheck = true;
        notifyDataSetChanged();
    }
}
