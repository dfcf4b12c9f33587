// Stand-in for FlycoTabLayout (com.flyco.tablayout) CustomTabEntity: not served by any registry.
package com.flyco.tablayout.listener;

/** One tab: its title and its selected / unselected icons (0 for none). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
