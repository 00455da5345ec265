// Stand-in for MagicIndicator (not served): holds one navigator and forwards page selection to it.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        addView(navigator);
        navigator.build();
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    /**
     * This stub forwards only page selection. MagicIndicator also forwards scroll offsets and
     * scroll state.
     */
    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }
}
