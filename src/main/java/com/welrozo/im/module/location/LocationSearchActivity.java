/*
 * On start it asks NewLocationUtils for a fix, puts that position at the head of mAroundList, then
 * runs an AMap POI search inside a circle around it and appends the results. One RecyclerView
 * shows either the place list or the tip list, and showList swaps the adapters and the no-result
 * text. Typing requests input tips for the trimmed text, while picking a tip or submitting the key
 * runs a keyword POI search; clearing or cancelling goes back to mAroundList. Tapping a place ends
 * with RESULT_OK; back and cancel end with RESULT_CANCELED.
 */
package com.welrozo.im.module.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sdlt.city.R;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.simba.base.BaseActivity;
import com.welrozo.im.module.chat.bean.LocationMsgBodyBean;
import com.welrozo.im.module.location.adapter.LocationAdapter;
import com.welrozo.im.module.location.adapter.SearchTipsAdapter;
import com.welrozo.im.module.location.bean.LocationBean;
import com.welrozo.im.module.location.utils.NewLocationUtils;
import com.welrozo.im.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a place to send: the current position first, then the places around it; typing shows
 * search tips, a tip or the search key lists the matching places. The chosen place is returned
 * with the extras "lat", "lng", "addressname" and "title" (read by ChatPresenter.sendLocationMsg).
 */
public class LocationSearchActivity extends BaseActivity {

    /**
     * Radius given to the search bound of the nearby-places query.
     */
    private static final int AROUND_RADIUS = 3000;

    @BindView(R.id.busi_back_iv)
    ImageView busiBackIv;
    @BindView(R.id.search_busi_et)
    SearchEditText searchBusiEt;
    @BindView(R.id.search_busi_clean)
    ImageView searchBusiClean;
    @BindView(R.id.busi_cancel_tv)
    TextView busiCancelTv;
    @BindView(R.id.busi_listview)
    RecyclerView busiListview;
    @BindView(R.id.busi_no_result_tv)
    TextView busiNoResultTv;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress;

    private LocationAdapter mLocationAdapter;
    private SearchTipsAdapter mTipsAdapter;
    /**
     * Kept for the whole session: the current position followed by the nearby places, shown again
     * whenever a search is cancelled.
     */
    private List<LocationMsgBodyBean> mAroundList = new ArrayList<>();

    public static void startThisActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LocationSearchActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_search;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        busiListview.setLayoutManager(new LinearLayoutManager(this));
        mLocationAdapter = new LocationAdapter(this);
        // The tip list starts empty and only takes over the RecyclerView once tips arrive.
        mTipsAdapter = new SearchTipsAdapter(new ArrayList<>());
        busiListview.setAdapter(mLocationAdapter);
    }

    @Override
    protected void initData() {
        layoutProgress.setVisibility(View.VISIBLE);
        NewLocationUtils locationUtils = new NewLocationUtils(this);
        locationUtils.setLocationChangedListener(result -> {
            // Only code 200 with a location object counts as a fix. Otherwise the progress is
            // hidden and whatever mAroundList holds is shown, which leaves the no-result text
            // visible if it is empty.
            if (result.getCode() != 200 || result.getResultObject() == null) {
                layoutProgress.setVisibility(View.GONE);
                showPlaces(mAroundList);
                return;
            }
            LocationBean location = result.getResultObject();
            LocationMsgBodyBean current = new LocationMsgBodyBean();
            current.title = location.getDescription();
            current.address = location.getAddress();
            current.lat = location.getLatitude();
            current.lng = location.getLongitude();
            mAroundList.add(current);
            // An empty keyword with a circular bound asks for any places around the fix.
            PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query("", "", ""));
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(current.lat, current.lng), AROUND_RADIUS));
            poiSearch.setOnPoiSearchListener(new PoiListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    layoutProgress.setVisibility(View.GONE);
                    mAroundList.addAll(toPlaces(poiResult, rCode));
                    // Nearby results are only drawn while the search box is empty, so they never
                    // replace search results the user is already looking at. They are still kept
                    // for later.
                    if (searchBusiEt.getText().length() == 0) {
                        showPlaces(mAroundList);
                    }
                }
            });
            poiSearch.searchPOIAsyn();
        });
    }

    @Override
    public void initListener() {
        mLocationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null row is ignored rather than returned.
            LocationMsgBodyBean place = mLocationAdapter.getItem(position);
            if (place == null) {
                return;
            }
            Intent data = new Intent();
            // These extra names are read by the caller, so they must stay as they are.
            data.putExtra("lat", place.lat);
            data.putExtra("lng", place.lng);
            data.putExtra("addressname", place.address);
            data.putExtra("title", place.title);
            setResult(RESULT_OK, data);
            finish();
        });
        mTipsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String tip = mTipsAdapter.getItem(position);
            if (tip != null) {
                // Tips are stored as "name,address", so the part before the first comma is used as
                // the search key.
                searchPlaces(tip.split(",")[0]);
            }
        });
        searchBusiEt.setSearchListenerInterface(new SearchEditText.SearchListenerInterface() {
            @Override
            public void searchKey(String key) {
                // Blank keys are ignored, and others are trimmed before searching.
                if (key.trim().length() > 0) {
                    searchPlaces(key.trim());
                }
            }

            @Override
            public void cancelSearch() {
                showPlaces(mAroundList);
            }

            @Override
            public void textChange(String key) {
                // The clean button follows the raw text, so even spaces show it, while tips are
                // fetched only for non-blank text.
                searchBusiClean.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
                if (key.trim().length() > 0) {
                    searchTips(key.trim());
                }
            }
        });
    }

    @OnClick({R.id.busi_back_iv, R.id.search_busi_clean, R.id.busi_cancel_tv})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.search_busi_clean:
                searchBusiEt.setText("");
                break;
            default:
                // Back and cancel both leave without a place.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void searchTips(String key) {
        Inputtips inputtips = new Inputtips(this, new InputtipsQuery(key, ""));
        inputtips.setInputtipsListener((tips, rCode) -> {
            // Replies arrive asynchronously, so one whose key no longer matches the trimmed box
            // text is dropped. After typing "ab" then "abc", a late reply for "ab" cannot
            // overwrite the tips for "abc".
            if (!key.equals(searchBusiEt.getText().toString().trim())) {
                return;
            }
            List<String> data = new ArrayList<>();
            // Only rCode 1000 with a non-null list is used. Any other reply shows an empty tip
            // list and the no-result text.
            if (rCode == 1000 && tips != null) {
                for (Tip tip : tips) {
                    data.add(tip.getName() + "," + tip.getAddress());
                }
            }
            mTipsAdapter.setNewData(data);
            showList(mTipsAdapter, data.isEmpty());
        });
        inputtips.requestInputtipsAsyn();
    }

    private void searchPlaces(String key) {
        layoutProgress.setVisibility(View.VISIBLE);
        // A keyword search with no city or type filter. Its results replace the list on screen but
        // leave mAroundList untouched, and unlike tips there is no check for stale replies.
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(key, "", ""));
        poiSearch.setOnPoiSearchListener(new PoiListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                layoutProgress.setVisibility(View.GONE);
                showPlaces(toPlaces(poiResult, rCode));
            }
        });
        poiSearch.searchPOIAsyn();
    }

    private List<LocationMsgBodyBean> toPlaces(PoiResult poiResult, int rCode) {
        List<LocationMsgBodyBean> places = new ArrayList<>();
        // Any other code or missing data gives an empty list, which the callers turn into the
        // no-result text.
        if (rCode != 1000 || poiResult == null || poiResult.getPois() == null) {
            return places;
        }
        for (PoiItem item : poiResult.getPois()) {
            LocationMsgBodyBean place = new LocationMsgBodyBean();
            place.title = item.getTitle();
            // The snippet serves as the address line.
            place.address = item.getSnippet();
            place.lat = item.getLatLonPoint().getLatitude();
            place.lng = item.getLatLonPoint().getLongitude();
            places.add(place);
        }
        return places;
    }

    private void showPlaces(List<LocationMsgBodyBean> places) {
        // The adapter gets a copy, so later additions to mAroundList do not change the rows
        // already on screen behind its back.
        mLocationAdapter.setNewData(new ArrayList<>(places));
        showList(mLocationAdapter, places.isEmpty());
    }

    private void showList(RecyclerView.Adapter adapter, boolean empty) {
        // The adapter is swapped only when it changes, so redrawing the same list does not reset
        // the RecyclerView.
        if (busiListview.getAdapter() != adapter) {
            busiListview.setAdapter(adapter);
        }
        busiListview.setVisibility(empty ? View.GONE : View.VISIBLE);
        busiNoResultTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Supplies the single-item callback once, so each search listener only overrides
     * onPoiSearched.
     */
    private abstract static class PoiListener implements PoiSearch.OnPoiSearchListener {
        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {
        }
    }
}
