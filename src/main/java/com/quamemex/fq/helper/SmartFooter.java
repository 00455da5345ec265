/*
 * Refresh footer based on the SmartRefreshLayout ClassicsFooter. Each constructor calls super
 * first and then setFooterStyle, so the title view built by the superclass exists when it is
 * restyled.
 */
package com.quamemex.fq.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.quamemex.fq.app.App;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.warrioren.and.R;

public class SmartFooter extends ClassicsFooter {


    public SmartFooter(Context context) {
        super(context);
        setFooterStyle();
    }

    public SmartFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFooterStyle();
    }

    public SmartFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFooterStyle();
    }

    /**
     * Replaces the all-loaded text and sets the title to the text_gray color at 12
     * density-independent pixels.
     */
    private void setFooterStyle() {

        REFRESH_FOOTER_ALLLOADED = "- - - - - - - - - - - 我也是有底线的 - - - - - - - - - - -";
        mTitleText.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.text_gray));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }


}
