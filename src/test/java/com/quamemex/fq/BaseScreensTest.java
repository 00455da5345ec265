/*
 * Exercises the base fragments' lazy loading, state overlays and list paging through three minimal
 * subclasses that only count their loads and fetches. host adds the fragments to a plain
 * AppCompatActivity and idles the main looper. remakeView detaches and reattaches a fragment, so
 * it builds a new view but keeps the same instance and view model. The tests then drive visibility
 * hints, status LiveData and list callbacks, and read overlay visibility, load counts and the page
 * counter.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quamemex.fq.base.BasePresenter;
import com.quamemex.fq.base.BasePresenterFragment;
import com.quamemex.fq.base.BasePresenterListFragment;
import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.base.fragment.LazyCommFragment;
import com.quamemex.fq.base.model.BaseCommViewModel;
import com.quamemex.fq.databinding.FragmentBaseLayoutBinding;
import com.warrioren.and.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    /**
     * Counts initData calls in loads; lazy decides whether loading waits for a visible hint.
     */
    public static class Page extends BasePresenterFragment<BasePresenter<IBaseView>, IBaseView> {
        int loads;
        boolean lazy = true;
        protected int getLayoutId() { return R.layout.layout_small_text; }
        protected BasePresenter<IBaseView> createPresenter() { return new BasePresenter<>(); }
        protected void findView(View view) { }
        protected void initData() { loads++; }
        protected void initListener() { }
        protected boolean isLazyLoading() { return lazy; }
        /**
         * Exposes the protected hideContent and showContent, called in this order.
         */
        void hideThenShowContent() { hideContent(); showContent(); }
    }

    /**
     * Counts fetchData calls, so a test can see how often a login status change triggers a fetch.
     */
    public static class BindPage extends LazyCommFragment<FragmentBaseLayoutBinding, BaseCommViewModel> {
        int fetches;
        public int initViewModelId() { return 0; }
        protected void fetchData(boolean isRefresh) { fetches++; }
        protected int initLayout() { return R.layout.fragment_base_layout; }
        protected void initView() { }
        protected void getBundle(Bundle bundle) { }
    }

    /**
     * Counts initData calls and turns on refresh and load-more, so the paging callbacks run; its
     * adapter renders nothing.
     */
    public static class ListPage extends BasePresenterListFragment<BasePresenter<IBaseView>, IBaseView, String> {
        int loads;
        protected BasePresenter<IBaseView> createPresenter() { return new BasePresenter<>(); }
        protected void initData() { loads++; }
        protected void initListener() { }
        protected boolean isEnableRefresh() { return true; }
        protected boolean isEnableLoadMore() { return true; }
        protected BaseQuickAdapter getAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_small_text, null) {
                protected void convert(BaseViewHolder helper, String item) { }
            };
        }
        protected LinearLayoutManager getAdapterManger() { return new LinearLayoutManager(getContext()); }
        protected View getAdapterHeaderView() { return null; }
        protected FrameLayout.LayoutParams getRecycleLayoutParams() { return null; }
        protected View getAdapterFooterView() { return null; }
    }

    private static AppCompatActivity host(androidx.fragment.app.Fragment... fragments) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (androidx.fragment.app.Fragment f : fragments) {
            // commitNow makes each fragment's view exist before the loop moves on.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        // Idles so that work the fragments posted during creation has run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void remakeView(AppCompatActivity activity, androidx.fragment.app.Fragment fragment) {
        // Detaching destroys the fragment's view and attaching builds a new one; the fragment
        // object and its view model stay the same.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void lazyLoadRunsOnceAndTheErrorViewReloads() {
        Page page = new Page();
        host(page);
        // A lazy page loads nothing when it is added.
        assertEquals(0, page.loads);
        page.setUserVisibleHint(true);
        // A repeated visible hint must not load again.
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        page.showLoading(null);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.base_loading_layout_id).getVisibility());
        page.showError(null);
        // An error hides the layout that holds the loading view.
        assertEquals(View.GONE, ((View) page.getView().findViewById(R.id.base_loading_layout_id).getParent()).getVisibility());
        // Tapping the error view reloads, calling initData a second time.
        page.getView().findViewById(R.id.error_layout_small_id).performClick();
        assertEquals(2, page.loads);
        page.showEmpty();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.common_state_layout).getVisibility());
        page.hideThenShowContent();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.base_fragment_contentLayout).getVisibility());
    }

    @Test
    public void aRemadeViewShowsItsOwnOverlays() {
        Page page = new Page();
        AppCompatActivity activity = host(page);
        page.showEmpty();
        // After the view is rebuilt, overlays must go to the new view and not the old one.
        remakeView(activity, page);
        page.showEmpty();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.common_state_layout).getVisibility());
    }

    @Test
    public void aNonLazyPageLoadsOnceWhenShown() {
        Page page = new Page();
        page.lazy = false;
        host(page);
        // A non-lazy page has already loaded at creation, so becoming visible adds no load.
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }

    @Test
    public void bindOverlaysFollowTheStatusOnEveryViewAndReloginFetchesOnce() {
        BindPage page = new BindPage();
        AppCompatActivity activity = host(page);
        BaseCommViewModel model = new ViewModelProvider(page).get(BaseCommViewModel.class);
        // The statuses are set in turn; after the last one, 2, the root's third and fourth
        // children are both hidden.
        for (int status : new int[] {3, 4, 1, 2}) model.getPageStatusLiveData().setValue(status);
        assertEquals(View.GONE, ((ViewGroup) page.getView()).getChildAt(2).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) page.getView()).getChildAt(3).getVisibility());
        remakeView(activity, page);
        // Two rebuilt views; each must observe the status without the observers of older views
        // piling up.
        remakeView(activity, page);
        model.getPageStatusLiveData().setValue(3);
        // Status 3 shows the third child on the newest view.
        assertEquals(View.VISIBLE, ((ViewGroup) page.getView()).getChildAt(2).getVisibility());
        model.getLoginStatusLiveData().setValue(5);
        // One login change gives exactly one fetch, even though three views have existed.
        assertEquals(1, page.fetches);
    }

    @Test
    public void destroyingOnePageKeepsTheOthersHandler() {
        Page first = new Page(), second = new Page();
        AppCompatActivity activity = host(first, second);
        // Removing one page must not stop the handler the other page posts to.
        activity.getSupportFragmentManager().beginTransaction().remove(first).commitNow();
        boolean[] ran = {false};
        second.postDelayed(10, () -> ran[0] = true);
        // Advancing the clock 20 ms passes the 10 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertTrue(ran[0]);
    }

    @Test
    public void listPagingRefreshLoadMoreNoMoreAndEmpty() {
        ListPage list = new ListPage();
        host(list);
        list.setUserVisibleHint(true);
        assertEquals(1, list.loads);
        list.setData(Arrays.asList("a", "b"));
        list.showContent();
        list.onLoadMoreRequested();
        // A load-more request moves the page counter from 1 to 2.
        assertEquals(2, list.getPage());
        list.setData(Arrays.asList("c"));
        list.showContent();
        // Data for a later page is appended to what the adapter already holds.
        assertEquals(Arrays.asList("a", "b", "c"), list.mAdapter.getData());
        list.onLoadMoreRequested();
        list.showNoMore();
        // With no more data the counter stays at 2.
        assertEquals(2, list.getPage());
        list.onRefresh(list.mRefreshLayout);
        // A refresh resets the counter to 1, and the next data replaces the list.
        assertEquals(1, list.getPage());
        list.setData(Arrays.asList("x"));
        list.showContent();
        assertEquals(Arrays.asList("x"), list.mAdapter.getData());
        list.showEmpty(0, 0);
        // The empty state leaves no data but one adapter item, the empty view.
        assertEquals(1, list.mAdapter.getItemCount());
        assertTrue(list.mAdapter.getData().isEmpty());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageOnTapAndAnEmptyListScrollsNowhere() {
        ListPage list = new ListPage();
        host(list);
        // Called on an empty list before any data arrives, which must not fail.
        list.showLastData();
        list.setUserVisibleHint(true);
        list.setData(Arrays.asList("a", "b"));
        list.showContent();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper idles after the first page, load-more has moved the counter to 2.
        assertEquals(2, list.getPage());
        list.showFailed("x");
        // A failed load steps the counter back, so the same page is asked for again.
        assertEquals(1, list.getPage());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 follows a and b; tapping it retries the load, and the counter returns to 2.
        list.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getPage());
    }
}
