// Stand-in for the AMap search SDK (com.amap.api.services): a place search by keyword, optionally
// bounded to a circle, answered on the main thread from PlaceList. Code 1000 is success.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> places = PlaceList.byKeyword(mQuery.query);
        if (mBound != null) {
            places = PlaceList.around(places, mBound.center, mBound.radius);
        }
        PoiResult result = new PoiResult(new ArrayList<>(places));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onPoiSearched(result, 1000);
            }
        });
    }

    public static class Query {
        private final String query;

        public Query(String query, String ctgr, String city) {
            // Category and city are ignored here, unlike the AMap SDK, which filters by them.
            this.query = query;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
