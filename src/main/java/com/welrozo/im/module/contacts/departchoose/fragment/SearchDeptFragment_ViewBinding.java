/*
 * Binds the department-search screen's views into the fragment's fields and sends clicks on the
 * back, clear and confirm views to the fragment's one onViewClicked handler. The constructor looks
 * up each view by id in source, and that lookup throws if a view is missing or of the wrong type.
 * The three clickable views are also stored here so that unbind can detach their listeners. unbind
 * clears everything once, and a second call throws.
 */
package com.welrozo.im.module.contacts.departchoose.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.widget.SearchEditText;

public class SearchDeptFragment_ViewBinding implements Unbinder {
    private SearchDeptFragment target;

    /**
     * These hold the three clickable views after the target's fields are nulled, so unbind can
     * still remove their listeners.
     */
    private View msgBackView;
    private View cleanSearchView;
    private View confirmSearchView;

    @UiThread
    public SearchDeptFragment_ViewBinding(final SearchDeptFragment target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error message when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.msg_back_iv, "field 'msgBackIv' and method 'onViewClicked'");
        target.msgBackIv = Utils.castView(view, R.id.msg_back_iv, "field 'msgBackIv'", ImageView.class);
        msgBackView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // posted through, so a quick double tap does not call onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share this handler, so onViewClicked has to tell them
                // apart by view id.
                target.onViewClicked(p0);
            }
        });
        // Views without click handling use the combined find-and-cast lookup and keep no local
        // reference.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clean_search, "field 'ivCleanSearch' and method 'onViewClicked'");
        target.ivCleanSearch = Utils.castView(view, R.id.iv_clean_search, "field 'ivCleanSearch'", ImageView.class);
        cleanSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_search, "field 'tvConfirmSearch' and method 'onViewClicked'");
        target.tvConfirmSearch = Utils.castView(view, R.id.tv_confirm_search, "field 'tvConfirmSearch'", TextView.class);
        confirmSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The status bar is bound as a plain View, so no cast is done and any view type is
        // accepted.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied and then nulled, so a second unbind finds null and throws
        // IllegalStateException instead of clearing the fields twice.
        SearchDeptFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgBackIv = null;
        target.etSearch = null;
        target.ivCleanSearch = null;
        target.rvSearchResult = null;
        target.tvNoResult = null;
        target.llProgress = null;
        target.tvConfirmSearch = null;
        target.statusBar = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // fragment through target.
        msgBackView.setOnClickListener(null);
        msgBackView = null;
        cleanSearchView.setOnClickListener(null);
        cleanSearchView = null;
        confirmSearchView.setOnClickListener(null);
        confirmSearchView = null;
    }
}
