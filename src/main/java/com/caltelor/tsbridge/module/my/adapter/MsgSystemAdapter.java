/*
 * Binds system message records to rows of the shared item_msg_class layout, showing name, time,
 * picture and content. For msgtype 1 or 2 the operation area is shown, otherwise it is hidden; no
 * text or click handlers are set on its buttons here.
 */
package com.caltelor.tsbridge.module.my.adapter;

import android.content.Context;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.MsgSystemItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我 系统消息适配器
 */

public class MsgSystemAdapter extends CommonAdapter<MsgSystemItem>{
    public MsgSystemAdapter(Context context, List<MsgSystemItem> datas) {
        super(context, datas, R.layout.item_msg_class);
    }

    @Override
    protected void convert(CommonViewHolder holder, final MsgSystemItem item) {
        // addtime is read as seconds and scaled by 1000 for format, so 5 becomes 5000
        // milliseconds.
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, format(Long.valueOf(item.addtime)*1000))
                .setImageUrl(R.id.iv_image, item.picurl)
                .setText(R.id.tv_content, item.content);
        // Visibility is set in both branches so recycled rows don't keep a stale state.
        if (item.msgtype == 1 || item.msgtype ==2){
            holder.getView(R.id.rl_operation).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.rl_operation).setVisibility(View.GONE);
        }
    }

    public String format(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(time);
        return sdf.format(dt); //得到精确到秒的表示
    }
}
