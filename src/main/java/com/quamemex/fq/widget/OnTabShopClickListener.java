package com.quamemex.fq.widget;

public interface OnTabShopClickListener {
    /**
     * Called when the first tab is clicked
     */
    void onTabOneClick();

    void onTabTwoClick();

    void onTabThreeClick();
}
