/*
 * Pager adapter that serves a fixed list of BaseFragment pages by position.
 */
package com.droid.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.droid.base.fragment.BaseFragment;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class BaseVPAdapter extends FragmentPagerAdapter {

    private List<? extends BaseFragment> fragments;

    public BaseVPAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
