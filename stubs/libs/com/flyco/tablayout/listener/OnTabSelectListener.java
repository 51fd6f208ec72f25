// Stand-in for com.flyco.tablayout.listener.OnTabSelectListener (FlycoTabLayout 2.1.2): tab tap callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
