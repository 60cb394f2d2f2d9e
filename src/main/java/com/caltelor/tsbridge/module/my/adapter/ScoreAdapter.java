/*
 * Binds point records to item_score rows, showing each description, the points earned with a
 * leading plus sign, and the time they were added.
 */
package com.caltelor.tsbridge.module.my.adapter;

import android.content.Context;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ScoreItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 积分记录适配器
 */

public class ScoreAdapter extends CommonAdapter<ScoreItem>{
    public ScoreAdapter(Context context, List<ScoreItem> datas) {
        super(context, datas, R.layout.item_score);
    }

    @Override
    protected void convert(CommonViewHolder holder, ScoreItem item) {
        // The point text is "+ " followed by the value, so 10 reads "+ 10"; addtime is in seconds
        // and is scaled by 1000 for format.
        holder.setText(R.id.tv_desc,item.desc)
                .setText(R.id.tv_point,"+ "+item.point)
                .setText(R.id.tv_time,format(Long.valueOf(item.addtime)*1000));
    }

    public String format(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(time);
        return sdf.format(dt); //得到精确到秒的表示
    }
}
