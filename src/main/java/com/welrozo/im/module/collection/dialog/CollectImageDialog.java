/*
 * Builds a bottom-anchored, full-width dialog whose RecyclerView lists DialogListBean rows through
 * ItemAdapter, with a separate cancel text below the list. Callers attach click handling with
 * setItemClickListener and setCancelClickListener after construction. They may insert rows later
 * with addData, which edits the adapter's own list.
 */
package com.welrozo.im.module.collection.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions at the bottom of the screen with a cancel button below it.
 */
public class CollectImageDialog extends Dialog {

    private final ItemAdapter mAdapter;
    private final TextView mTVCancel;

    public CollectImageDialog(Activity activity, List<DialogListBean> list) {
        super(activity);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_collect_image);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height lays the dialog as a sheet along
            // the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView recyclerView = findViewById(R.id.mRVDialogList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The caller's list is copied, so later inserts by addData never change it, and an
        // unmodifiable list still accepts inserts.
        mAdapter = new ItemAdapter(new ArrayList<>(list));
        recyclerView.setAdapter(mAdapter);
        mTVCancel = findViewById(R.id.mTVCancel);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        mTVCancel.setOnClickListener(listener);
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    /** Inserts the items at the given index of the list. */
    public void addData(int index, List<DialogListBean> items) {
        // index must lie between 0 and the current row count, or addAll throws
        // IndexOutOfBoundsException. After the insert the whole list is rebound.
        mAdapter.getData().addAll(index, items);
        mAdapter.notifyDataSetChanged();
    }

    private static class ItemAdapter extends BaseQuickAdapter<DialogListBean, BaseViewHolder> {

        ItemAdapter(List<DialogListBean> data) {
            super(R.layout.item_dialog_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DialogListBean item) {
            TextView textView = helper.getView(R.id.mTVItem);
            textView.setText(item.getItemContent());
            // A colour of 0 keeps the layout's text colour; any other value is read as a colour
            // resource id.
            if (item.getTextColor() != 0) {
                textView.setTextColor(mContext.getResources().getColor(item.getTextColor()));
            }
        }
    }
}
