/*
 * Requests a refund and reports success, a specific error message or a generic error to the view.
 * The reply is read on two levels: status 1 with refund state "1" is success, while status 2
 * carries a method code that selects a localized message from the app's string resources. A
 * loading dialog of the presenter's own TYPE_REFUND kind is shown before the request, and
 * dismissDialog closes it when the request completes or fails.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.application.BaseApplication;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.RefundBean;
import com.lorvara.bike.iview.IRefundView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class RefundPresenter extends MvpBasePresenter<IRefundView> {
    private Context mContext;

    private static final int TYPE_REFUND = 0;

    public RefundPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void doRefund(Map<String, String> params){
        ifViewAttached((IRefundView view) ->{
            view.showProgressDialog(TYPE_REFUND);
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<RefundBean>(){
                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                    view.onRefundError();
                }

                @Override
                public void onNext(RefundBean refundBean) {
                    // Status 1 with any refund state other than "1", including null, is a plain
                    // error.
                    if(1 == refundBean.getStatus()){
                        if("1".equals(refundBean.getRefund().getState())){
                            view.onRefundSuccess(refundBean);
                        }else{
                            view.onRefundError();
                        }
                    }else if(2 == refundBean.getStatus()){
                        // Methods "8" and "9" map to their own strings, which are fetched through
                        // the application instance rather than the stored context. Any other
                        // method, and any status other than 1 or 2, falls back to onRefundError.
                        switch (refundBean.getMethod()){
                            case "8":
                                view.onRefundErrorWithMsg(BaseApplication.getInstance().getResources().getString(R.string.text_on_refund_error_msg_8));
                                break;
                            case "9":
                                view.onRefundErrorWithMsg(BaseApplication.getInstance().getResources().getString(R.string.text_on_refund_error_msg_9));
                                break;
                            default:
                                view.onRefundError();
                                break;
                        }
                    }else{
                        view.onRefundError();
                    }
                }
            };
            BikeApi.doRefund(new RxObserver(mContext, normalListener), params);
        });
    }
}
