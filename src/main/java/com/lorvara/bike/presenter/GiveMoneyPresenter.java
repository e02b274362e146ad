/*
 * Drives a money transfer to another user and the pay-password check that comes before it.
 * checkPayPassword asks UserApi for the user's pay-password state, then either opens password
 * entry or sends the user to password recovery. giveMoney posts the transfer through BikeApi with
 * the receiver's phone, the amount and the password. Both methods use a DefaultListener, which
 * shows the loading dialog in onSubscribe and closes it through dismissDialog whether the request
 * completes or fails.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.api.UserApi;
import com.lorvara.bike.bean.CouponExchangeBean;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.iview.IGiveMoneyView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class GiveMoneyPresenter extends MvpBasePresenter<IGiveMoneyView> {
    private Context mContext;

    public GiveMoneyPresenter(Context context) {
        mContext = context;
    }

    /**
     * Sends the transfer with the receiver's phone, the amount and the pay password. The dialog
     * opens on subscribe and closes on completion.
     */
    public void giveMoney(Map<String, String> params, String userPhone, String money, String password) {
        ifViewAttached((IGiveMoneyView view) -> {
            RxObserverListener.DefaultListener defaultListener = new RxObserverListener.DefaultListener<CouponExchangeBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                }

                @Override
                public void onNext(CouponExchangeBean couponExchangeBean) {
                    // State "1" is success. Any other state string is parsed as an int and passed
                    // to onGiveErro as the error code; for example, a state of "3" arrives as 3.
                    if(couponExchangeBean.getCouponExchangeResult().getState().equals("1")){
                        view.onGiveSuccess();
                    }else{
                        view.onGiveErro(Integer.parseInt(couponExchangeBean.getCouponExchangeResult().getState()));
                    }
                }
            };
            BikeApi.postMoney(new RxObserver(mContext, defaultListener), params, userPhone, money, password);
        });
    }

    /**
     * isInputPayPasswrod only gates the state-1 branch. With state 1 and the flag false nothing
     * happens, while state 2 leads to password recovery whatever the flag is. Any other state
     * makes no view call.
     */
    public void checkPayPassword(Map<String, String> params,boolean isInputPayPasswrod) {
        ifViewAttached((IGiveMoneyView view) -> {
            RxObserverListener.DefaultListener defaultListener = new RxObserverListener.DefaultListener<StateBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                }

                @Override
                public void onNext(StateBean stateBean) {
                    if(stateBean.getState().getState() == 1 && isInputPayPasswrod){
                        view.inputPayPassword();
                    }else if(stateBean.getState().getState() == 2){
                        view.toFindPayPasswordActivity();
                    }
                }
            };
            UserApi.postRight(new RxObserver(mContext, defaultListener), params);
        });
    }
}
