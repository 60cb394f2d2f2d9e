/*
 * Row holder for CommonAdapter. It inflates a layout once and stores itself in the root view's
 * tag; on reuse it is recovered from that tag with only its position updated. Child views are
 * looked up by id once and cached in a SparseArray. The chained setters cast those cached views to
 * TextView or ImageView before setting text or images.
 */
package com.caltelor.tsbridge.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 通用 ViewHolder：缓存条目里找过的 View
 */
public class CommonViewHolder {

    /**
     * Maps an id to its child view. When a lookup finds nothing it stores null, and get then
     * returns null, so the next call searches again.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;
    //当前绑定的位置
    public int position;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Tagging the root with its holder is what lets get recognise a recycled row.
        convertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 holder，没有就新建
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent,
                                       int layoutId, int position) {
        // A view without a holder tag, such as one made elsewhere, gets a fresh inflation rather
        // than a failed cast.
        if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        // Position must be refreshed, because the reused holder now shows a different row.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * 用 Glide 加载网络图片
     */
    public CommonViewHolder setImageUrl(int viewId, String url) {
        Glide.with(context).load(url).into((ImageView) getView(viewId));
        return this;
    }

    public CommonViewHolder setImageSrc(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }
}
