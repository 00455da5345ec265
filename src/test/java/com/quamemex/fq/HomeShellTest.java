package com.quamemex.fq;

import static org.junit.Assert.*;

import android.os.Looper;

import com.quamemex.fq.ui.home.activity.MainActivity;
import com.quamemex.fq.widget.CustomViewPager;
import com.quamemex.fq.widget.HomeTabView;
import com.warrioren.and.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    @Test
    public void bottomTabsSwitchTheFourPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomViewPager pager = activity.findViewById(R.id.vp_home);
        assertEquals(4, pager.getAdapter().getCount());
        HomeTabView tabs = activity.findViewById(R.id.tab_bottom);
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
    }
}
