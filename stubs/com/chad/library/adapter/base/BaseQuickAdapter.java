// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): data, header/footer, empty and load-more items.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x111, FOOTER = 0x222, EMPTY = 0x333, LOAD_MORE = 0x444;
    private final int layoutResId;
    private List<T> mData;
    private final List<View> headers = new ArrayList<>(), footers = new ArrayList<>();
    private View emptyView;
    private boolean enableLoadMore;
    /**
     * Null until setLoadMoreView is called, so no load-more item appears before then. The library,
     * by contrast, starts with a SimpleLoadMoreView.
     */
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (loadMoreView != null) loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    /**
     * Refreshes the whole list, where the library notifies only the inserted range.
     */
    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) { headers.add(view); notifyDataSetChanged(); }

    public void addFooterView(View view) { footers.add(view); notifyDataSetChanged(); }

    public void setEmptyView(View view) { emptyView = view; notifyDataSetChanged(); }

    public void setEnableLoadMore(boolean enable) { enableLoadMore = enable; }

    public void setLoadMoreView(LoadMoreView view) { loadMoreView = view; }

    /**
     * The RecyclerView argument is ignored here. The library binds the adapter to that view when
     * none is set yet.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        enableLoadMore = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) { itemClickListener = listener; }

    public void loadMoreComplete() { setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT); }

    public void loadMoreEnd() { setLoadMoreStatus(LoadMoreView.STATUS_END); }

    /** The load-more item says the page failed; a tap on it asks for the page again. */
    public void loadMoreFail() { setLoadMoreStatus(LoadMoreView.STATUS_FAIL); }

    /** Whether a load-more request is under way. */
    public boolean isLoading() { return loadMoreView != null && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING; }

    private void setLoadMoreStatus(int status) {
        if (loadMoreView != null) loadMoreView.setLoadMoreStatus(status);
        notifyDataSetChanged();
    }

    private boolean showEmpty() { return mData.isEmpty() && emptyView != null; }

    private int loadMoreCount() {
        return enableLoadMore && loadMoreView != null && loadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) return 1;
        return headers.size() + mData.size() + footers.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY;
        if (position < headers.size()) return HEADER + position * 0x1000;
        position -= headers.size();
        if (position < mData.size()) return 0;
        position -= mData.size();
        return position < footers.size() ? FOOTER + position * 0x1000 : LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == EMPTY) view = wrap(parent, emptyView);
        else if (viewType == LOAD_MORE) view = LayoutInflater.from(parent.getContext()).inflate(loadMoreView.getLayoutId(), parent, false);
        else if ((viewType & 0xfff) == HEADER) view = wrap(parent, headers.get(viewType / 0x1000));
        else if ((viewType & 0xfff) == FOOTER) view = wrap(parent, footers.get(viewType / 0x1000));
        else view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    private View wrap(ViewGroup parent, View child) {
        if (child.getParent() != null) ((ViewGroup) child.getParent()).removeView(child);
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.addView(child);
        return frame;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = getItemViewType(position);
        if (type == LOAD_MORE) {
            int status = loadMoreView.getLoadMoreStatus();
            if (holder.itemView instanceof TextView) ((TextView) holder.itemView).setText(loadMoreView.getStatusText(status));
            if (status == LoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
            holder.itemView.setOnClickListener(status != LoadMoreView.STATUS_FAIL ? null : v -> {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                notifyDataSetChanged();
            });
        } else if (type == 0) {
            int dataPos = position - headers.size();
            convert(holder, mData.get(dataPos));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(this, v, dataPos));
            }
        }
    }
}
