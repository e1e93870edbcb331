// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout, not served for the
// support-library API): told when a tab is tapped, a new one or the current one again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
