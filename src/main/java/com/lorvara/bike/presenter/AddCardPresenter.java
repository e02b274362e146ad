/*
 * Drives the add-card screen in two separate steps: getCardToken turns card details into a Stripe
 * Token through the Stripe SDK, and addCard sends already packed parameters to the backend through
 * LocoApi.doStripeService. Each step shows its own progress dialog type and dismisses it on
 * success or error, then reports one outcome to the attached IAddCardView. Both methods do nothing
 * when no view is attached, since all their work runs inside ifViewAttached.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.iview.IAddCardView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

import java.util.Map;

/**
 * 添加卡的Presenter
 */
public class AddCardPresenter extends MvpBasePresenter<IAddCardView> {
    /**
     * Context handed to each RxObserver in addCard; getCardToken uses the context passed to it
     * instead.
     */
    private Context mContext;

    public AddCardPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取卡token
     *
     * @param context        上下文
     * @param cardParams     卡基本信息
     * @param publishableKey stripe的key
     */
    public void getCardToken(Context context, CardParams cardParams, String publishableKey) {
        // The view captured here is reused in the asynchronous callbacks below, which call it
        // directly without checking again whether it is still attached.
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.ADD_CARD_VERIFICATION);
            // A new Stripe client is built on every call with the publishable key the caller
            // supplies.
            Stripe stripe = new Stripe(context, publishableKey);
            stripe.createCardToken(cardParams
                    , new ApiResultCallback<Token>() {
                        @Override
                        public void onSuccess(Token token) {
                            view.dismissProgressDialog(ProgressDialogHelper.ADD_CARD_VERIFICATION);
                            view.onGetCardTokenSuccess(token);
                        }

                        @Override
                        public void onError(Exception error) {
                            // The dialog is closed on both the success and error paths before the
                            // result is handed to the view.
                            view.dismissProgressDialog(ProgressDialogHelper.ADD_CARD_VERIFICATION);
                            // Show localized error message
                            view.onGetCardTokenError(error.getLocalizedMessage());
                        }
                    }
            );
        });
    }

    /**
     * 添加银行卡
     *
     * @param params          请求打包好的参数
     * @param userInfoHashMap 共同参数
     */
    public void addCard(Map<String, String> params, Map<String, String> userInfoHashMap) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.ADD_CARD_PROGRESS);
            RxObserverListener.NormalListener<StripeBean> listener = new RxObserverListener.NormalListener<StripeBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.ADD_CARD_PROGRESS);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.ADD_CARD_PROGRESS);
                    view.onAddCardError();
                }

                @Override
                public void onNext(StripeBean stripeBean) {
                    //请求成功,检测状态
                    if (1 == stripeBean.getStatus()) {
                        // Success needs both a top-level status of 1 and a data state equal to the
                        // string "1"; for example status 1 with state "0" still ends in
                        // onAddCardError.
                        if ("1".equals(stripeBean.getData().getState())) {
                            //添加成功,通知view
                            view.onAddCardSuccess(stripeBean);
                        } else {
                            view.onAddCardError();
                        }
                    } else {
                        view.onAddCardError();
                    }
                }
            };
            // The request starts only after the listener is built; the RxObserver wraps that
            // listener together with mContext.
            LocoApi.doStripeService(new RxObserver<>(mContext, listener), params, userInfoHashMap);
        });
    }
}
