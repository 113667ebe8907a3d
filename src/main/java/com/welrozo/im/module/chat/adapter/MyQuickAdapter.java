/*
 * Base for the chat list adapters on top of BaseQuickAdapter, built with no layout id and no
 * initial data so that subclasses choose the layout per view type. Besides the base behaviour it
 * keeps a RecyclerView reference so it can scroll to the last row, and it can empty its list in
 * one call.
 */
package com.welrozo.im.module.chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Chat list adapter: subclasses create one holder per view type and bind through
 * convert(holder, item, position). The list is always given whole (setNewData / addData), so
 * there is no paging and no load animation to switch.
 */
public abstract class MyQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private RecyclerView mRecyclerView;

    public MyQuickAdapter() {
        // Layout id 0 and null data hand layout choice to the subclasses; a null list makes the
        // base start with its own empty list.
        super(0, null);
    }

    @Override
    protected void convert(K helper, T item) {
    }

    public void closeLoadAnimation() {
    }

    public void setEnableRefresh(boolean enable) {
    }

    public void setEnableLoadMore(boolean enable) {
    }

    /**
     * Must be called before scrollToBottom; without it scrolling does nothing.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Jumps without animation to the last row, e.g. with 12 rows to position 11; an empty list or
     * a missing RecyclerView is skipped.
     */
    public void scrollToBottom() {
        if (mRecyclerView != null && getItemCount() > 0) {
            mRecyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * Clears the backing data in place and redraws the whole list, so any row position held
     * elsewhere is no longer valid.
     */
    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }
}
