/*
 * Sends the scan screen's parameters to BikeApiActions.checkMultiRide and passes the response to
 * the attached view. Unlike the other presenters here, it closes the loading dialog inside onNext
 * and onError, and onComplete does nothing. It forwards the bean without checking any status
 * field, so the view decides what the result means.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApiActions;
import com.lorvara.bike.bean.CheckMultiRideBean;
import com.lorvara.bike.iview.IScannerView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * 扫码界面 Presenter 层
 */
public class ScannerPresenter extends MvpBasePresenter<IScannerView> {
    private Context mContext;

    public ScannerPresenter(Context context) {
        this.mContext = context;
    }

    public void checkMultiRide(Map<String, String> params) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);

            RxObserverListener.NormalListener<CheckMultiRideBean> listener = new RxObserverListener.NormalListener<CheckMultiRideBean>() {
                @Override
                public void onNext(CheckMultiRideBean bean) {
                    // The dialog is closed before the view callback, so it is already gone when
                    // onCheckMultiRideSuccess runs.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onCheckMultiRideSuccess(bean);
                }

                @Override
                public void onError(Throwable e) {
                    // The Throwable is not printed or passed on; the view learns only that the
                    // check failed.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onCheckMultiRideError();
                }

                @Override
                public void onComplete() {}
            };

            BikeApiActions.checkMultiRide(new RxObserver<>(mContext, listener), params);
        });
    }
}
