// Stand-in for MagicIndicator (not served): a row of the adapter's title views.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends LinearLayout {
    private CommonNavigatorAdapter adapter;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public void build() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView((View) adapter.getTitleView(getContext(), i));
        }
        // This stub builds the indicator but hides it. CommonNavigator draws it under the title
        // row.
        IPagerIndicator indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) ((View) indicator).setVisibility(GONE);
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return (IPagerTitleView) getChildAt(index);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((IPagerTitleView) getChildAt(i)).onSelected(i == position);
        }
    }
}
