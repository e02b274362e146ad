/*
 * Loads the user's recharge records for a time range, and reports a page of results, an empty
 * history or the end of paging to the view. queryType only steers the progress dialog and how a
 * null list is read; it is not sent to BikeApi, which gets the params map and the start and end
 * times. The private helpers show and dismiss the loading dialog for the two known query types.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.RechargeDetailBean;
import com.lorvara.bike.iview.IRechargeDetailView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * @Description: 充值记录查询
 */
public class RechargeDetailPresenter extends MvpBasePresenter<IRechargeDetailView> {
    private Context mContext;

    /**
     * Type 0 asks for the first page and type 1 for a further page. The type decides whether a
     * missing list means an empty history or that there is no more data.
     */
    private static final int QUERY_TYPE_FIRST_PAGE = 0;
    private static final int QUERY_TYPE_LOAD_MORE = 1;

    public RechargeDetailPresenter(Context context) {
        mContext = context;
    }

    public void getRechargeDetailList(Map<String,String> params,String startTime,String endTime,int queryType){
        ifViewAttached((IRechargeDetailView view)->{
            showProgressDialogByType(queryType);
            RxObserverListener.NormalListener onNextListener = new RxObserverListener.NormalListener<RechargeDetailBean>(){
                @Override
                public void onComplete() {
                    disMissProgressDialogByType(queryType);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    disMissProgressDialogByType(queryType);
                    view.onGetRechargeDetailError();
                }

                @Override
                public void onNext(RechargeDetailBean rechargeDetailBean) {
                    if (1 == rechargeDetailBean.getStatus()) {
                        if(rechargeDetailBean.getRechargeDetailList() != null){
                            view.onGetRechargeDetailSuccess(rechargeDetailBean);
                        }else{
                            // With queryType 0, a null list means the user has no records at all.
                            // With 1, or any other value, it means the earlier pages were the
                            // last; for example, a load-more request past the final page calls
                            // onNoMoreData.
                            if(queryType == QUERY_TYPE_FIRST_PAGE){
                                view.onGetRechargeDetailListEmpty();
                            }else{
                                view.onNoMoreData();
                            }
                        }
                    } else {
                        view.onGetRechargeDetailError();
                    }
                }
            };
            BikeApi.getRechargeRecordList(new RxObserver(mContext, onNextListener),params,startTime,endTime);
        });
    }


    /**
     * A queryType other than 0 or 1 shows no dialog. disMissProgressDialogByType applies the same
     * test, so show and dismiss stay paired for any value.
     */
    private void showProgressDialogByType(int type){
        if(type == QUERY_TYPE_FIRST_PAGE || type == QUERY_TYPE_LOAD_MORE){
            ifViewAttached((IRechargeDetailView view)->{
                view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            });
        }
    }


    private void disMissProgressDialogByType(int type){
        if(type == QUERY_TYPE_FIRST_PAGE || type == QUERY_TYPE_LOAD_MORE){
            ifViewAttached((IRechargeDetailView view)->{
                view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            });
        }

    }
}
