// Stand-in for MagicIndicator (not served): a text tab title with normal / selected colours.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int normalColor, selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        setTextColor(color);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    @Override
    public void onSelected(boolean selected) {
        setTextColor(selected ? selectedColor : normalColor);
    }
}
