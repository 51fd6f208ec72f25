// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout 2.1.2): title and icons of one tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
