/*
 * List adapter that keeps its items in one list and reuses row views. getView inflates the
 * subclass's row layout only when no recycled view is given, stores the holder from initHolder in
 * the view's tag, and binds the item through bindData. addData appends items and refreshes the
 * list.
 */
package com.droid.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基础适配器：子类给出条目布局、ViewHolder 和绑定方法。
 */
public abstract class BaseAdapter<T, VH> extends android.widget.BaseAdapter {

    /**
     * This is the live list: getData returns it without copying, so changes made through it show
     * after the next notifyDataSetChanged.
     */
    private List<T> data = new ArrayList<>();

    /**
     * 条目布局
     */
    protected abstract int getLayout();

    /**
     * 把一条数据绑到 holder 上
     */
    protected abstract void bindData(VH holder, T t);

    /**
     * 用条目视图建 holder
     */
    protected abstract VH initHolder(View convertView);

    /**
     * 追加数据并刷新
     */
    public void addData(List<T> list) {
        // A null list adds nothing but still refreshes the list.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an item when the list changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
            holder = initHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set above, so rows are inflated only when
            // the list has no view to reuse.
            holder = (VH) convertView.getTag();
        }
        bindData(holder, getItem(position));
        return convertView;
    }
}
