// Stand-in for MagicIndicator (not served): a line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private float lineHeight, lineWidth;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public void setColors(Integer... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
    }
}
