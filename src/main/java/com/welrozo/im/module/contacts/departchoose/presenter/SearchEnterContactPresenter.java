/*
 * Searches an enterprise's users by text and delivers the results as SearchEnterDeptBean lists on
 * the Android main thread. The callback-based UCSSearch request is wrapped in an RxJava Observable
 * that subscribes on the io scheduler, times out after 30 seconds and observes on the main thread.
 * mDisposable holds the current subscription, so stopSearch and each new search cancel the pending
 * one. Search failures arrive as an empty list with OK, while a timeout or other stream error
 * arrives as FAIL with null.
 */
package com.welrozo.im.module.contacts.departchoose.presenter;

import androidx.lifecycle.LifecycleOwner;

import cn.sdlt.city.R;

import com.simba.base.BasePresenter;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.departchoose.bean.SearchEnterDeptBean;
import com.welrozo.im.module.search.SearchConfig;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.search.result.UCSEnterUserSearch;
import com.welrozo.search.UCSSearch;
import com.welrozo.search.response.SearchEnterUserResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SearchEnterContactPresenter extends BasePresenter {
    /**
     * Builds the search parameter from the text for each request.
     */
    private SearchConfig mSearchConfig = new SearchConfig();
    /**
     * Only the latest subscription is kept, so a cancel reaches only the most recent search.
     */
    private Disposable mDisposable;

    public SearchEnterContactPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * 搜索企业联系人
     *
     * @param searchText
     * @param enterId
     * @param reqCallback
     */
    public void searchEnterContact(final String searchText, final int enterId, final ReqCallback<ArrayList<SearchEnterDeptBean>> reqCallback) {
        // A search still pending is cancelled, so its late results cannot overwrite this one's.
        stopSearch();
        // Observable.create turns the single receiver callback into one emission followed by
        // completion.
        mDisposable = Observable.create(new ObservableOnSubscribe<ArrayList<SearchEnterDeptBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<SearchEnterDeptBean>> emitter) throws Exception {
                UCSSearch.searchEnterUser(mLifecycleOwner,
                        mSearchConfig.getSearchParam(searchText, 20),
                        enterId, 0, new IResultReceiver<SearchEnterUserResponse>() {
                            @Override
                            public void complete(SearchEnterUserResponse response) {
                                ArrayList<SearchEnterDeptBean> userBeen = new ArrayList<>();
                                // A failed or empty response still emits, with an empty list.
                                if (response.isSuccess() && !SDTextUtil.isEmptyList(response.getResult())) {
                                    for (UCSEnterUserSearch userSearch : response.getResult()) {
                                        SearchEnterDeptBean bean = new SearchEnterDeptBean();
                                        bean.setAvatar(userSearch.getAvatar());
                                        bean.setUserId(userSearch.getUserId());
                                        bean.setSex(userSearch.getSex());
                                        bean.setRealName(userSearch.getRealName());
                                        bean.setOfficePhone(userSearch.getOfficePhone());
                                        bean.setMobile(userSearch.getMobile());
                                        bean.setEnterName(userSearch.getEnterName());
                                        bean.setEnterId(userSearch.getEnterId());
                                        bean.setDeptName(userSearch.getDeptName());
                                        bean.setDeptId(userSearch.getDeptId());
                                        // The display label defaults to the real name. If the
                                        // mobile number contains the search text, the name is
                                        // formatted with the mobile; otherwise, if the office
                                        // phone contains it, the name is formatted with the office
                                        // phone. For example, searching "138" with mobile
                                        // "13800001111" shows the name with that mobile, and the
                                        // mobile is checked first.
                                        String numberName = bean.getRealName();
                                        if (bean.getMobile().contains(searchText)) {
                                            numberName = UCSChatApplication.getContext().getString(R.string.search_name_and_number, bean.getRealName(), bean.getMobile());
                                        } else if (bean.getOfficePhone().contains(searchText)) {
                                            numberName = UCSChatApplication.getContext().getString(R.string.search_name_and_number, bean.getRealName(), bean.getOfficePhone());
                                        }
                                        bean.setSearchNameANumber(numberName);
                                        userBeen.add(bean);
                                    }
                                }
                                // A single emission is followed by completion, so the subscriber
                                // is called once per search.
                                emitter.onNext(userBeen);
                                emitter.onComplete();
                            }

                            @Override
                            public void onException(Throwable error) {
                                // 失败时返回空列表而不是null，减少页面异常
                                emitter.onNext(new ArrayList<SearchEnterDeptBean>());
                                // Completing right after the empty list keeps the 30-second
                                // timeout from firing on a failed search.
                                emitter.onComplete();
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<SearchEnterDeptBean>>() {
                    @Override
                    public void accept(ArrayList<SearchEnterDeptBean> searchEnterDeptBeen) throws Exception {
                        // Every emitted list is reported as OK, including the empty list produced
                        // by a search exception.
                        reqCallback.onCallback(ModuleResultCode.OK, "", searchEnterDeptBeen);
                    }

                }, new Consumer<Throwable>() {
                    // This path runs when the 30-second timeout elapses with no emission, or when
                    // the stream errors.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 如果超时直接返回null，页面会提示异常数据
                        reqCallback.onCallback(ModuleResultCode.FAIL, "", null);
                    }
                });
    }

    /**
     * Disposing stops any callback from reaching reqCallback. The reference is kept, and disposing
     * an already disposed subscription has no further effect.
     */
    public void stopSearch() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
