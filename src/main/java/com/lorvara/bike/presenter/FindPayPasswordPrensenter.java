/*
 * Asks the server, through LocoApi, to check or send an SMS code for recovering the pay password,
 * and shows a loading dialog while the request runs. A reply with status 1 is then split by the
 * status inside its data: "ok" calls onSmsSendSuccess, and any other value calls onSmsSentAlready.
 * Both calls pass the order id returned by the server.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.bike.bean.SendSMSBean;
import com.lorvara.bike.iview.IFindPayPasswordView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class FindPayPasswordPrensenter extends MvpBasePresenter<IFindPayPasswordView> {
    private Context mContext;

    public FindPayPasswordPrensenter(Context context) {
        mContext = context;
    }

    public void checkSMS(Map<String, String> params) {
        ifViewAttached((IFindPayPasswordView view) -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<SendSMSBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    e.printStackTrace();
                }

                @Override
                public void onNext(SendSMSBean sendSMSBean) {
                    if (1 == sendSMSBean.getStatus()) {
                        // equals is called on the data status itself, so a status-1 reply must
                        // carry both a data object and a non-null status inside it.
                        if(sendSMSBean.getData().getStatus().equals("ok")){
                            view.onSmsSendSuccess(sendSMSBean.getData().getOrderId());
                        }else{
                            view.onSmsSentAlready(sendSMSBean.getData().getOrderId());
                        }

                    }
                }
            };

            LocoApi.checkSMS(new RxObserver(mContext, normalListener), params);
        });
    }

}
