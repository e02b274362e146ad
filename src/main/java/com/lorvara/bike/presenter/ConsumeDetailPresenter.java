/*
 * Loads the paged consumption history for IConsumeDetailView through BikeApi.getConsumeDetailList.
 * queryType 0 marks the first page: only then is the loading dialog shown and closed, and a null
 * list means an empty screen instead of the end of data. Replies whose status is not 1 and
 * transport errors both end in onGetConsumeDetailListError.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.iview.IConsumeDetailView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * 消费明细的Presenter
 */
public class ConsumeDetailPresenter extends MvpBasePresenter<IConsumeDetailView> {
    /**
     * Context passed to each RxObserver.
     */
    private Context mContext;

    //首次进入界面查询
    private static final int QUERY_TYPE_FIRST_PAGE = 0;

    public ConsumeDetailPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取消费记录列表
     *
     * @param hashMap
     * @param start     开始时间
     * @param end       结束时间
     * @param pageSize  一页多少个数据
     * @param queryType 查询方式
     */
    public void getConsumeDetailList(Map<String, String> hashMap, String start,
                                     String end, String pageSize, final int queryType) {
        ifViewAttached(view -> {
            // A later page (queryType not 0) loads without any dialog.
            showProgressDialogByType(queryType);
            RxObserverListener.NormalListener<ConsumeDetailBean> normalListener = new RxObserverListener.NormalListener<ConsumeDetailBean>() {
                @Override
                public void onComplete() {
                    disMissProgressDialogByType(queryType);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Dismissal here is unconditional, unlike onComplete, which only closes the
                    // dialog for the first page.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetConsumeDetailListError();
                }

                @Override
                public void onNext(ConsumeDetailBean consumeDetailBean) {
                    if (1 == consumeDetailBean.getStatus()) {
                        // Any non-null list is success, including an empty one; only null reaches
                        // the empty or no-more-data branch.
                        if (consumeDetailBean.getConsumeDetailList() != null) {
                            view.onGetConsumeDetailListSuccess(consumeDetailBean);
                        } else {
                            // Example: a first load (0) with a null list shows the empty view,
                            // while loading page 3 with a null list reports onNoMoreData.
                            if (queryType == QUERY_TYPE_FIRST_PAGE) {
                                view.onGetConsumeDetailListEmpty();
                            } else {
                                view.onNoMoreData();
                            }
                        }
                    } else {
                        view.onGetConsumeDetailListError();
                    }
                }
            };
            // start and end give the time range and pageSize the page length, all passed as
            // strings.
            BikeApi.getConsumeDetailList(new RxObserver<>(mContext, normalListener)
                    , hashMap, start, end, pageSize);
        });
    }

    /**
     * 根据操作方式确定是否显示需要的Dialog
     *
     * @param queryType
     */
    private void showProgressDialogByType(int queryType) {
        if (queryType == QUERY_TYPE_FIRST_PAGE) {
            ifViewAttached(view -> view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING));
        }
    }

    /**
     * 根据操作方式确定是否关闭需要关闭的Dialog
     *
     * @param queryType
     */
    private void disMissProgressDialogByType(int queryType) {
        // Uses the same queryType test as showProgressDialogByType so showing and dismissing stay
        // paired.
        if (queryType == QUERY_TYPE_FIRST_PAGE) {
            ifViewAttached(view -> view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING));
        }
    }
}
