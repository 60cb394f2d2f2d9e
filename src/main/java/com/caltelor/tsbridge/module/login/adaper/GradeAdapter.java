/*
 * Shows level entries as selectable grade tags. The base adapter inflates item_grade for each row,
 * wraps it in a ViewHolder, and calls bindData to style the tag from the item's isCheck flag.
 * setSelect keeps exactly one item selected by clearing every flag before setting one, then
 * redraws the list.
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
 * 年级adapter
 */
public class GradeAdapter extends BaseAdapter<LevelBean, GradeAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.item_grade;
    }

    @Override
    protected void bindData(ViewHolder holder, LevelBean levelBean) {
        holder.tvGrade.setText(levelBean.name);
        // Both branches set the background and the text colour, so a reused row never keeps the
        // previous item's selected or unselected look.
        if (levelBean.isCheck) {
            holder.tvGrade.setBackgroundResource(R.drawable.shape_grade_select);
            holder.tvGrade.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvGrade.setBackgroundResource(R.drawable.shape_grade);
            holder.tvGrade.setTextColor(Color.parseColor("#1ebf93"));
        }
    }

    @Override
    protected ViewHolder initHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    static class ViewHolder {
        @BindView(R.id.tv_grade_subject)
        TextView tvGrade;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * postion must index an existing item. Example: with three items and postion 1, the flags
     * become false, true, false, and notifyDataSetChanged makes bindData restyle every row.
     */
    public void setSelect(int postion) {
        for (int i = 0; i < getCount(); i++) {
            getData().get(i).isCheck = false;
        }
        getData().get(postion).isCheck = true;
        notifyDataSetChanged();
    }
}
