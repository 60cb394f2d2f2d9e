/*
 * Supplies ViewPager pages that each show one CycleBean image, repeating the list without end when
 * it has more than one item. Every pager position is folded back onto the list with position %
 * dataCount. Each inflated page is kept in a map by position so destroyItem can find and remove
 * it. Clicks report the bean's jumpurl and its folded index to the listener.
 */
package com.caltelor.tsbridge.view.cycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CycleAdapter extends PagerAdapter {
    private List<CycleBean> data;
    private OnCycleClickListener mOnCycleClickListener;
    private LayoutInflater inflater;
    private int mViewWidth,mViewHeight,dataCount;
    /**
     * Pages currently attached to the container, keyed by pager position; filled in
     * instantiateItem and emptied by destroyItem.
     */
    private Map<Integer,View> maps;

    CycleAdapter(Context context, List<CycleBean> data, int width, int height, OnCycleClickListener l){
        this.data = data;
        this.mViewWidth = width;
        this.mViewHeight = height;
        this.mOnCycleClickListener = l;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dataCount = LList.getCount(data);
        maps = new HashMap<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // Folds the pager position onto the list: with 3 beans, position 100 shows bean 1.
        final CycleBean bean = LList.getElement(data, position % dataCount);
        if(bean==null){
            return null;
        }

        view = inflater.inflate(R.layout.view_cycle_fragment_view,container,false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // Every page gets the width and height given to the constructor, so all images have the
        // same size.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth,mViewHeight));
        Glide.with(App.getInstance()).load(bean.image_id).centerCrop().into(imageView);

        container.addView(view);
        maps.put(position,view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCycleClickListener!=null && bean!=null){
                    mOnCycleClickListener.onCycleClickListener(bean.jumpurl,
                            position % dataCount);
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = maps.remove(position);
        container.removeView(view);

    }

    @Override
    public int getCount() {
        // Zero or one item returns the real count, so there is nothing to swipe; two or more
        // return Integer.MAX_VALUE so the user can keep swiping.
        return dataCount<=1?dataCount:Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    public void destroy(){
        if (maps!=null){
            maps.clear();
        }
    }
}
