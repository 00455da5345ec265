package com.quamemex.fq.evenBus;

/**
 * Asks the home screen to show page navIndex (0-3).
 */
public class NavigationBus {
    private final int navIndex;

    public NavigationBus(int navIndex) {
        this.navIndex = navIndex;
    }

    public int getNavIndex() {
        return navIndex;
    }
}
