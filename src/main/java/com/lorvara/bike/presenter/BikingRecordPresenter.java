/*
 * Loads the paged riding history and health calorie data for IBikingRecordView. Both loaders wrap
 * a listener in an RxObserver around a BikeApi call and sort the reply into success, empty list,
 * no more pages, or error. queryType decides paging behaviour: only QUERY_TYPE_FIRST_PAGE (0)
 * shows and closes the loading dialog, and a missing list means an empty screen on the first page
 * but the end of data on later pages. The two private helpers keep showing and dismissing on the
 * same condition.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.iview.IBikingRecordView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * BikingRecord  Presenter
 */

public class BikingRecordPresenter extends MvpBasePresenter<IBikingRecordView> {
    private Context mContext;

    //首次进入界面查询
    private static final int QUERY_TYPE_FIRST_PAGE = 0;

    public BikingRecordPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取骑行记录列表
     *
     * @param paramMap  共同参数
     * @param start     开始时间
     * @param end       结束时间
     * @param pageSize  一页多少个数据
     * @param queryType 查询方式
     */
    public void getBikingRecordList(Map<String, String> paramMap, String start,
                                    String end, String pageSize, final int queryType) {
        ifViewAttached(view -> {
            // For any queryType other than 0, such as a later page, no dialog appears.
            showProgressDialogByType(queryType);
            RxObserverListener.NormalListener<ConsumeDetailBean> normalListener = new RxObserverListener.NormalListener<ConsumeDetailBean>() {
                @Override
                public void onComplete() {
                    // Closing goes through the same queryType check as showing, so the dialog is
                    // only closed for the call type that opened it.
                    disMissProgressDialogByType(queryType);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // On error the loading dialog is dismissed whatever the queryType was.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetBikingRecordListError();
                }

                @Override
                public void onNext(ConsumeDetailBean consumeDetailBean) {
                    if (1 == consumeDetailBean.getStatus()) {
                        // A non-null list, even an empty one, counts as success; only a null list
                        // is treated as empty or as the end of data.
                        if (consumeDetailBean.getConsumeDetailList() != null) {
                            view.onGetBikingRecordListSuccess(consumeDetailBean);
                        } else {
                            // Example: queryType 0 with a null list shows the empty state, while
                            // queryType 1 with a null list reports onNoMoreData.
                            if (queryType == QUERY_TYPE_FIRST_PAGE) {
                                view.onGetBikingRecordListEmpty();
                            } else {
                                view.onNoMoreData();
                            }
                        }
                    } else {
                        view.onGetBikingRecordListError();
                    }
                }
            };
            BikeApi.getConsumeDetailList(new RxObserver<>(mContext, normalListener)
                    , paramMap, start, end, pageSize);
        });
    }

    /**
     * Unlike getBikingRecordList, this shows no dialog when it starts and does not look at the
     * reply status; a non-null list alone means success.
     */
    public void getHealthCalorieData(Map<String, String> paramMap, Integer pageSize, String[] paramArr, final int queryType) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<ConsumeDetailBean> normalListener = new RxObserverListener.NormalListener<ConsumeDetailBean>() {
                @Override
                public void onComplete() {
                    disMissProgressDialogByType(queryType);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetBikingRecordListError();
                }

                @Override
                public void onNext(ConsumeDetailBean consumeDetailBean) {
                    if (consumeDetailBean.getConsumeDetailList() != null) {
                        view.onGetBikingHealthCaloriesSuccess(consumeDetailBean);
                    } else {
                        if (queryType == QUERY_TYPE_FIRST_PAGE) {
                            view.onGetBikingRecordListEmpty();
                        } else {
                            view.onNoMoreData();
                        }
                    }
                }
            };
            BikeApi.getHealthCalorieData(new RxObserver<>(mContext, normalListener), paramMap, pageSize, paramArr);
        });
    }

    /**
     * 根据操作方式确定是否显示需要的Dialog
     *
     * @param queryType
     */
    private void showProgressDialogByType(int queryType) {
        // Runs its own ifViewAttached check because the matching dismiss helper is called from
        // listener callbacks, when the view may no longer be attached.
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
        if (queryType == QUERY_TYPE_FIRST_PAGE) {
            ifViewAttached(view -> view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING));
        }
    }
}
