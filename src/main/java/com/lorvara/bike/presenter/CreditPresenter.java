/*
 * Loads the paged consumption list for ICreditView, using the same first-page rules as the other
 * list presenters. Only queryType 0 opens the loading dialog, and the close helper goes through
 * view.dismissDialog() rather than dismissProgressDialog. On an empty first page the whole bean is
 * passed to onGetConsumeDetailListEmpty, so the view still receives the reply when there are no
 * records.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.iview.ICreditView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * 消费明细的Presenter
 */
public class CreditPresenter extends MvpBasePresenter<ICreditView> {
    /**
     * Context passed to each RxObserver.
     */
    private Context mContext;
    //首次进入界面查询
    private static final int QUERY_TYPE_FIRST_PAGE = 0;

    public CreditPresenter(Context context){
        this.mContext=context;
    }

    /**
     * 获取消费记录列表
     *
     * @param paramMap
     * @param start              开始时间
     * @param end                结束时间
     * @param pageSize           一页多少个数据
     * @param queryType          查询方式
     */
    public void getConsumeDetailList(Map<String, String> paramMap, String start,
                                     String end, String pageSize, final int queryType) {
        ifViewAttached(view -> {
            // Later pages (queryType other than 0) run without a dialog.
            showProgressDialogByType(queryType);
            RxObserverListener.NormalListener<ConsumeDetailBean> normalListener = new RxObserverListener.NormalListener<ConsumeDetailBean>() {
                @Override
                public void onComplete() {
                    // Closes the dialog only for the first page, matching where it was opened.
                    disMissProgressDialogByType(queryType);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // ICreditView closes through dismissDialog() here, not
                    // dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING).
                    view.dismissDialog();
                    view.onGetConsumeDetailListError();
                }

                @Override
                public void onNext(ConsumeDetailBean consumeDetailBean) {
                    // Status 1 is required before the list is inspected; any other status is an
                    // error even if a list is present.
                    if(1==consumeDetailBean.getStatus()){
                        if (consumeDetailBean.getConsumeDetailList() != null) {
                            view.onGetConsumeDetailListSuccess(consumeDetailBean);
                            // Logs the size of the received list; an empty list logs 0 and still
                            // counts as success.
                            Logger.d("---------->"+consumeDetailBean.getConsumeDetailList().size());
                        }else {
                            if (queryType==QUERY_TYPE_FIRST_PAGE){
                                // Unlike the other list presenters, the empty callback here
                                // receives the bean itself.
                                view.onGetConsumeDetailListEmpty(consumeDetailBean);}
                            else {
                                view.onNoMoreData();
                            }
                        }
                    }else {
                        view.onGetConsumeDetailListError();
                    }
                }
            };
            // start and end give the time range and pageSize the page length, all passed as
            // strings.
            BikeApi.getConsumeDetailList(new RxObserver<>(mContext, normalListener)
                    , paramMap, start, end, pageSize);
        });
    }

    /**
     * 根据操作方式确定是否显示需要的Dialog
     * @param queryType
     */
    private void showProgressDialogByType(int queryType) {
        // Showing and dismissing share the queryType == 0 test, so each opened dialog is closed by
        // the matching call.
        if (queryType==QUERY_TYPE_FIRST_PAGE){ifViewAttached(view -> view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING));}
    }

    /**
     * 根据操作方式确定是否关闭需要关闭的Dialog
     * @param queryType
     */
    private void disMissProgressDialogByType(int queryType) {
        if (queryType==QUERY_TYPE_FIRST_PAGE){ifViewAttached(view -> view.dismissDialog());}
    }


}
