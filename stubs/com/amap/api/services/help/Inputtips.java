// Stand-in for the AMap search SDK (com.amap.api.services): tips for the text typed so far,
// answered on the main thread from PlaceList. Code 1000 is success.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        for (PoiItem item : PlaceList.byKeyword(mQuery.keyword)) {
            tips.add(new Tip(item.getTitle(), item.getSnippet()));
        }
        // Tips come only from PlaceList, always with code 1000, unlike the AMap SDK, which queries
        // its online service.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGetInputtips(tips, 1000);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
