/*
 * Requests the pending charge schema through BikeApi and sorts the reply into one of four view
 * outcomes: success with a non-empty package list, empty, error with the server's message, or
 * plain error. It shows a loading dialog before the request, and the listener's onComplete closes
 * that dialog using the same task type. The caller supplies the request parameters as a string
 * map.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.base.iview.IPendingChargeSchemaView;
import com.lorvara.bike.bean.PendingChargeSchemaBean;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class PendingChargeSchemaPresenter extends MvpBasePresenter<IPendingChargeSchemaView> {

    private Context mContext;

    public PendingChargeSchemaPresenter(Context ctx) {
        this.mContext = ctx;
    }

    public void getPendingChargeSchema(Map<String, String> map) {
        // The lambda captures this view, so every later callback, including the dialog dismissal,
        // goes to that same instance.
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<PendingChargeSchemaBean>() {
                @Override
                public void onNext(PendingChargeSchemaBean pendingChargeSchemaBean) {
                    // Only status 1 counts as success; any other status is routed by whether a
                    // message came back.
                    if (1 == pendingChargeSchemaBean.getStatus()) {
                        // A successful reply still goes to the empty callback when data is null or
                        // its packages are null or empty, so the success callback always receives
                        // at least one package.
                        if (pendingChargeSchemaBean.getData() != null
                                && pendingChargeSchemaBean.getData().getPackages() != null
                                && !pendingChargeSchemaBean.getData().getPackages().isEmpty()) {
                            view.onGetPendingChargeSchemaSuccess(pendingChargeSchemaBean);
                        } else {
                            view.onGetPendingChargeSchemaEmpty();
                        }
                    } else {
                        String msg = pendingChargeSchemaBean.getMsg();
                        // A null or empty msg falls back to the error callback that has no
                        // message.
                        if (null != msg && !msg.isEmpty()) {
                            view.onGetPendingChargeSchemaErrorWithMsg(msg);
                        } else {
                            view.onGetPendingChargeSchemaError();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    // Any failure thrown by the request is reported as the plain error, without a
                    // message.
                    view.onGetPendingChargeSchemaError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }
            };
            RxObserver rxObserver = new RxObserver<PendingChargeSchemaBean>(mContext,
                    normalListener);
            BikeApi.getPendingChargeSchema(rxObserver, map);
        });
    }
}
