/*
 * Requests the recharge schema from BikeApi and reports the outcome to the attached view. A
 * loading dialog is shown while the request runs. A response with status 1 goes whole to the
 * success callback. Any other status sends the response's message to the error-with-message
 * callback, and a thrown error calls the plain error callback.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.RechargesSchemaV2Bean;
import com.lorvara.bike.iview.IRechargesSchemaV2View;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class RechargesSchemaV2Presenter extends MvpBasePresenter<IRechargesSchemaV2View> {
    private Context mContext;

    public RechargesSchemaV2Presenter(Context context) {
        this.mContext = context;
    }

    public void getRechargesSchemaV2(Map<String, String> map) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);

            RxObserverListener.NormalListener<RechargesSchemaV2Bean> listener = new RxObserverListener.NormalListener<RechargesSchemaV2Bean>() {

                @Override
                public void onNext(RechargesSchemaV2Bean schemaV2Bean) {
                    int status = schemaV2Bean.getStatus();

                    // Status 1 is the only value treated as success. For example, status 0 and
                    // status 2 both take the else branch and report getMsg() instead.
                    if (1 == status) {
                        view.onGetRechargesSchemaV2Success(schemaV2Bean);
                    } else {
                        view.onGetRechargesSchemaV2ErrorWithMsg(schemaV2Bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // The dialog is closed on the error path too, because onComplete may not be
                    // the call that ends the request.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetRechargesSchemaV2Error();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }
            };

            // The listener is wrapped in an RxObserver together with the Context, and the map is
            // sent unchanged as the request parameters.
            BikeApi.getRechargesSchemaV2(new RxObserver<>(mContext, listener), map);
        });
    }
}
