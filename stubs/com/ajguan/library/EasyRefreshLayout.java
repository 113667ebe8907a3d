// Stands in for EasyRefreshLayout (com.ajguan.library, not served): pull-to-refresh over
// androidx SwipeRefreshLayout, with the library's EasyEvent callback and refreshComplete().
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EasyRefreshLayout extends SwipeRefreshLayout {

    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    public EasyRefreshLayout(Context context) {
        super(context);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onLoadMore is never called in this stub, unlike EasyRefreshLayout, which also fires it on a
     * pull-up load-more.
     */
    public void addEasyEvent(final EasyEvent event) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                event.onRefreshing();
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }
}
