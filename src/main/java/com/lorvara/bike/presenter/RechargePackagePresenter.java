/*
 * Fetches the recharge schema and reports whether it offers any packages, showing a loading dialog
 * while the request runs. A status-1 reply with a non-empty package list goes to
 * onGetRechargeSchemaSuccess, and a null or empty list goes to onGetRechargeSchemaEmpty. A status
 * other than 1 passes the server's message to onGetRechargeSchemaErrorWithMsg. A failed request
 * calls onGetRechargeSchemaError with no message.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.iview.IRechargePackageView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class RechargePackagePresenter extends MvpBasePresenter<IRechargePackageView> {
    private Context mContext;

    public RechargePackagePresenter(Context context) {
        mContext = context;
    }

    public void getSchema(Map<String, String> params) {
        ifViewAttached((IRechargePackageView view) -> {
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
                        // The null test comes first, so size() is only called on a list that
                        // exists. An empty list, of size 0, is treated the same as a missing one.
                        if(rechargeSchemaBean.getData().getRechargePackage() != null && rechargeSchemaBean.getData().getRechargePackage().size()>0){
                            view.onGetRechargeSchemaSuccess(rechargeSchemaBean);
                        }else{
                            view.onGetRechargeSchemaEmpty();
                        }
                    } else {
                        view.onGetRechargeSchemaErrorWithMsg(rechargeSchemaBean.getMsg());
                    }
                }
            };
            BikeApi.getRechargeSchema(new RxObserver(mContext, normalListener), params);
        });
    }
}
