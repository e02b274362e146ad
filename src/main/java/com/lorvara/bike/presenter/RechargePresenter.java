/*
 * Fetches the recharge schema through BikeApi, with a loading dialog shown while it runs. Any
 * status-1 reply is handed to the view whole, without checking whether it holds packages. A status
 * other than 1 sends the server's message to the view. A failed request logs the error, closes the
 * dialog and calls onGetRechargeSchemaError.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.iview.IRechargeView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class RechargePresenter extends MvpBasePresenter<IRechargeView> {
    private Context mContext;

    public RechargePresenter(Context context) {
        mContext = context;
    }

    public void getSchema(Map<String, String> params) {
        ifViewAttached((IRechargeView view) -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<RechargeSchemaBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetRechargeSchemaError();
                }

                @Override
                public void onNext(RechargeSchemaBean rechargeSchemaBean) {
                    if (1 == rechargeSchemaBean.getStatus()) {
                        // Unlike the package and scheme screens, a reply with an empty or null
                        // package list still arrives here as success, so the view receives that
                        // case through onGetRechargeSchemaSuccess.
                        view.onGetRechargeSchemaSuccess(rechargeSchemaBean);
                    } else {
                        view.onGetRechargeSchemaErrorWithMsg(rechargeSchemaBean.getMsg());
                    }
                }
            };
            BikeApi.getRechargeSchema(new RxObserver(mContext, normalListener), params);
        });
    }
}
