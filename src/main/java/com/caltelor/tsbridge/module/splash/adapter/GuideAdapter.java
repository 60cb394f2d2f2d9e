/*
 * Supplies the guide pager with one GuideFragment per drawable in PAGES, so the page count and
 * order follow that array.
 */
package com.caltelor.tsbridge.module.splash.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.splash.GuideFragment;

/**
 * 引导页适配器：三页 GuideFragment，GuideAct 在最后一页（下标 2）显示进入按钮
 */
public class GuideAdapter extends FragmentPagerAdapter {

    private static final int[] PAGES = {
            R.drawable.guide_page_1,
            R.drawable.guide_page_2,
            R.drawable.guide_page_3
    };

    public GuideAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount()-1, so PAGES[position] stays in bounds.
        // FragmentPagerAdapter calls this only for pages it has not created yet.
        return GuideFragment.newInstance(PAGES[position]);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }
}
