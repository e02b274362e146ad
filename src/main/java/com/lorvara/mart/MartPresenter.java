/*
 * Requests a pickup QR code for an order through MartApi and turns the response into interactor
 * callbacks. The listener is wrapped in an RxObserver built with the context. A status of 1 with
 * non-null data becomes onSuccess, carrying the code and the server time; any other response
 * becomes onError.
 */
package com.lorvara.mart;

import android.content.Context;

import com.lorvara.api.MartApi;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.mart.bean.BaseBean;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class MartPresenter {

    public void getPickupQrCode(Context context, MartContract.GetPickupQrInteractor interactor, Map<String, String> headers, String orderNo) {
        RxObserverListener.NormalListener<BaseBean<String>> observerListener = new RxObserverListener.NormalListener<BaseBean<String>>() {
            @Override
            public void onComplete() {
                interactor.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Prints the trace here because the interactor's onError takes no exception and
                // cannot receive it.
                e.printStackTrace();
                interactor.onError();
            }

            @Override
            public void onNext(BaseBean<String> response) {
                if (1 == response.getStatus()) {
                    if (null != response.getData()) {
                        interactor.onSuccess(response.getData(), response.getCurtime());
                    } else {
                        interactor.onError();
                    }
                } else {
                    interactor.onError();
                }
            }
        };


        MartApi.getPickupQrCode(new RxObserver<>(context, observerListener), headers, orderNo);
    }

}
