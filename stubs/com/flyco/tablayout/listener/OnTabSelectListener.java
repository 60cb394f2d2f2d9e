// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener: told when a
// tab is tapped (another tab: onTabSelect; the current one: onTabReselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
