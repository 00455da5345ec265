/*
 * Drives the order list screen in the host activity against the in-process server: paging,
 * refresh, empty and error views, opening a detail, and the chat mode that posts the tapped order
 * on EventBus. Wait.until never throws on timeout, so the assertion after each wait is what fails.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.ui.user.beans.MyOrderOuter;
import com.quamemex.fq.ui.user.fragment.MyOrderFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    /**
     * Set only by onOrder, and only while the chat-mode test has this instance registered.
     */
    private MyOrderOuter sent;

    @Before
    public void setUp() throws Exception {
        StudyServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StudyServer.stop();
    }

    private static RecyclerView list(CommonActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static int count(CommonActivity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static SmartRefreshLayout refresh(CommonActivity activity) {
        return activity.findViewById(R.id.smartRefreshLayout);
    }

    private static void tapFirst(CommonActivity activity) {
        RecyclerView list = list(activity);
        // Lays the list out at a fixed size so its first rows are bound; without a layout pass the
        // holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void ordersPageInRefreshAndOpenTheirDetail() throws Exception {
        // With argument 0 the test expects pages of 10 and then 2, after which load-more flags no
        // more data.
        CommonActivity activity = OfficeFileShowTest.open(MyOrderFragment.class, MyOrderFragment.newInstance(0).getArguments());
        Wait.until(() -> count(activity) == 10);
        assertEquals(10, count(activity));
        refresh(activity).autoLoadMore();
        Wait.until(() -> count(activity) == 12);
        assertEquals(12, count(activity));
        refresh(activity).autoLoadMore();
        Wait.until(() -> refresh(activity).isNoMoreData());
        assertTrue(refresh(activity).isNoMoreData());
        assertEquals(12, count(activity));

        // Refresh restarts from the first page and clears the no-more-data flag.
        refresh(activity).autoRefresh();
        Wait.until(() -> count(activity) == 10);
        assertEquals(10, count(activity));
        assertFalse(refresh(activity).isNoMoreData());
        refresh(activity).autoLoadMore();
        Wait.until(() -> count(activity) == 12);
        // This EventBus string must reload from the first page, like a refresh.
        EventBus.getDefault().post("orderRefreshEvent");
        Wait.until(() -> count(activity) == 10);
        assertEquals(10, count(activity));

        // InvoiceDetailTest.page reads the title and order number that the started detail intent
        // would show.
        tapFirst(activity);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("订单详情\nDD20260001", InvoiceDetailTest.page(detail));
        assertEquals("¥199.00", ((TextView) list(activity).getChildAt(0).findViewById(R.id.orderAmountTv)).getText().toString());
    }

    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        // With argument 3 the test expects no orders, so the empty text appears.
        CommonActivity activity = OfficeFileShowTest.open(MyOrderFragment.class, MyOrderFragment.newInstance(3).getArguments());
        Wait.until(() -> activity.findViewById(R.id.empty_text) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        assertEquals(0, count(activity));
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        CommonActivity activity = OfficeFileShowTest.open(MyOrderFragment.class, MyOrderFragment.newInstance(0).getArguments());
        Wait.until(() -> count(activity) == 10);
        // Kept so the server comes back on the same port, which the app's base URL still names.
        int port = LocalServer.port();
        LocalServer.stop();
        refresh(activity).autoLoadMore();
        // Waits for the failed load to end rather than for a count, because the count must stay at
        // 10.
        Wait.until(() -> !refresh(activity).isLoading());
        assertEquals(10, count(activity));
        LocalServer.start(port);
        // The retry must fetch the second page again, so the count reaches 12.
        refresh(activity).autoLoadMore();
        Wait.until(() -> count(activity) == 12);
        assertEquals(12, count(activity));
    }

    @Test
    public void ordersAfterAFailedLoadShowOverTheErrorView() throws Exception {
        int port = LocalServer.port();
        // Stopped before the screen opens, so its first load fails.
        LocalServer.stop();
        CommonActivity activity = OfficeFileShowTest.open(MyOrderFragment.class, MyOrderFragment.newInstance(0).getArguments());
        // Its fourth child is the view the test treats as the error view.
        ViewGroup page = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.common_container).getView();
        Wait.until(() -> page.getChildAt(3).getVisibility() == View.VISIBLE);
        LocalServer.start(port);
        // A successful reload must hide the error view again.
        EventBus.getDefault().post("orderRefreshEvent");
        Wait.until(() -> count(activity) == 10);
        assertEquals(View.GONE, page.getChildAt(3).getVisibility());
    }

    @Subscribe
    public void onOrder(MyOrderOuter order) {
        // EventBus delivers on the posting thread by default, so this is set before the tap
        // returns.
        sent = order;
    }

    @Test
    public void fromChatATapSendsTheOrderAndCloses() throws Exception {
        CommonActivity activity = OfficeFileShowTest.open(MyOrderFragment.class, MyOrderFragment.newInstance(0, true).getArguments());
        Wait.until(() -> count(activity) == 10);
        // Registered only around the tap, so nothing else is captured.
        EventBus.getDefault().register(this);
        tapFirst(activity);
        EventBus.getDefault().unregister(this);
        assertEquals("DD20260001", sent.getOrderNo());
        assertTrue(activity.isFinishing());
    }
}
