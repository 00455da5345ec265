/*
 * Connects a BaseListViewModel to a RecyclerView inside a SmartRefreshLayout. setVariable copies
 * the view model's current adapter, layout manager and decoration onto the list, and
 * setLifecycleOwner then observes its refresh status while the owner is alive. The order matters,
 * because the observer is registered on the view model that setVariable stored.
 */
package com.quamemex.fq.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.quamemex.fq.base.model.BaseListViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.warrioren.and.R;

/**
 * Binding of fragment_list_layout: variable 19 is the list view model, whose adapter, layout
 * manager and decoration go on the list and whose refresh status drives the refresh layout
 * (7 auto refresh, 8 request done, 9 more loaded, 10 no more).
 */
public class FragmentListLayoutBinding extends ViewDataBinding {
    public final SmartRefreshLayout smartRefreshLayout;
    public final RecyclerView recyclerView;
    private BaseListViewModel viewModel;

    public FragmentListLayoutBinding(View root) {
        super(root);
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 19) return false;
        viewModel = (BaseListViewModel) value;
        // The LiveData values are read only once, so later changes to liveLayoutManager or
        // liveAdapter do not reach the list.
        recyclerView.setLayoutManager(viewModel.liveLayoutManager.getValue());
        // addItemDecoration appends, so each call that carries a decoration gives the list one
        // more.
        if (viewModel.liveItemDecoration.getValue() != null) recyclerView.addItemDecoration(viewModel.liveItemDecoration.getValue());
        recyclerView.setAdapter(viewModel.liveAdapter.getValue());
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        viewModel.refreshStatusLiveData.observe(owner, status -> {
            // Status 8 closes both the refresh and the load-more indicator, whichever is running;
            // any status outside 7 to 10 leaves the layout unchanged.
            if (status == 7) {
                smartRefreshLayout.autoRefresh();
            } else if (status == 8) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            } else if (status == 9) {
                smartRefreshLayout.finishLoadMore();
            } else if (status == 10) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }
}
