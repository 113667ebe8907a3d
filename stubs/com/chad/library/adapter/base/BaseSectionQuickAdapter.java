// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not on Maven Central:
// an adapter over SectionEntity items, with header items in their own layout bound by convertHead.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item != null && item.isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(K holder, T item, int index) {
        // Unlike the library's section adapter, this stub binds a header without first setting it
        // to span the whole row in grid layouts.
        if (item != null && item.isHeader) {
            convertHead(holder, item);
        } else {
            super.bindItem(holder, item, index);
        }
    }

    protected abstract void convertHead(K helper, T item);
}
