/*
 * Loads the data for the subscription detail screen through two independent BikeApi requests: one
 * for the recharge schema and one for the user's subscription details. Neither request shows a
 * dialog. Instead, each reports its own complete, error, empty and success events, and any loading
 * state is left to the view. The schema reply is judged as on the other schema screens. The
 * subscription reply treats status 1 as success and a message of "no record" as empty.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.SubscriptionDetailBean;
import com.lorvara.bike.iview.ISubscriptionDetailView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class SubscriptionDetailPresenter extends MvpBasePresenter<ISubscriptionDetailView> {
    private Context mContext;

    public static final int TYPE_GET_SCHEMA = 0;

    public SubscriptionDetailPresenter(Context context) {
        mContext = context;
    }

    public void getSchema(Map<String, String> params) {
        ifViewAttached((ISubscriptionDetailView view) -> {
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<RechargeSchemaBean>() {
                @Override
                public void onComplete() {
                    // Completion is reported separately from the result callbacks. The view
                    // receives it after onNext on success, but not after onError, where the stream
                    // ends without completing.
                    view.onGetRechargeSchemaComplete();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetRechargeSchemaError();
                }

                @Override
                public void onNext(RechargeSchemaBean rechargeSchemaBean) {
                    if (1 == rechargeSchemaBean.getStatus()) {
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

    public void getSubscriptionDetail(Map<String, String> params){
        ifViewAttached((ISubscriptionDetailView view)->{
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<SubscriptionDetailBean>() {
                @Override
                public void onComplete() {
                    view.onGetSubscriptionDetailComplete();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetSubscriptionDetailError();
                }

                @Override
                public void onNext(SubscriptionDetailBean subscriptionDetailBean) {
                    if(1 == subscriptionDetailBean.getStatus()){
                        view.onGetSubscriptionDetailSuccess(subscriptionDetailBean);
                    }else if(subscriptionDetailBean.getMsg().equals("no record")){
                        view.onGetSubscriptionDetailEmpty();
                    }else{
                        view.onGetSubscriptionDetailErrorWithMsg(subscriptionDetailBean.getMsg());
                    }
                }
            };
            BikeApi.getSubscriptionDetail(new RxObserver(mContext, normalListener), params);
        });
    }
}
