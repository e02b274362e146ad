/*
 * Sends a deposit exchange request for IExchangeDepositView and reports the result. doExchange
 * shows a loading dialog, calls BikeApi.doExchangeDeposit, and closes the dialog through the
 * view's dissmissProgressDialog in onComplete or onError. A reply counts as success only when
 * status is 1 and the exchange data's success flag is true; otherwise the server message, when
 * present, is passed to the view.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.ExchangeDepositBean;
import com.lorvara.bike.iview.IExchangeDepositView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * 押金转入中间账户请求的Presenter
 */
public class ExchangeDepositPresenter extends MvpBasePresenter<IExchangeDepositView> {
    /**
     * Context passed to each RxObserver.
     */
    private Context mContext;

    public ExchangeDepositPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 进行押金转换请求
     *
     * @param exchangeParams 押金转换参数
     */
    public void doExchange(Map<String, String> exchangeParams) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            RxObserverListener.NormalListener<ExchangeDepositBean> listener = new RxObserverListener.NormalListener<ExchangeDepositBean>() {
                @Override
                public void onComplete() {
                    view.dissmissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dissmissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onExchangeError();
                }

                @Override
                public void onNext(ExchangeDepositBean exchangeDepositBean) {
                    // Both checks must hold; for example status 1 with success false still goes to
                    // the failure branch, and a status other than 1 fails without reading the
                    // exchange data.
                    if (1 == exchangeDepositBean.getStatus() && exchangeDepositBean.getExchangeData().getSuccess()) {
                        //提示转入成功
                        view.onExchangeSuccess(exchangeDepositBean);
                    } else {
                        // An empty msg gives the generic onExchangeError, while a non-empty one is
                        // shown through onExchangeErrorWithMsg.
                        if (exchangeDepositBean.getMsg().isEmpty()){
                            //提示,转入失败
                            view.onExchangeError();
                        }else {
                            //给出错误的提示
                            view.onExchangeErrorWithMsg(exchangeDepositBean.getMsg());
                        }
                    }
                }
            };
            BikeApi.doExchangeDeposit(new RxObserver<>(mContext, listener), exchangeParams);
        });
    }
}
