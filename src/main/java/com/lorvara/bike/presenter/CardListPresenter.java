/*
 * Lists and deletes the user's saved payment cards for ICardListView. Both calls send their
 * parameter map plus user info through LocoApi.doStripeService and read a StripeBean reply,
 * treating a request as successful only when status is 1 and data state is "1". Each call has its
 * own progress dialog type, shown before the request and dismissed in onComplete or onError. After
 * a successful delete only onDeleteCardSuccess is sent; the presenter keeps no list of cards, so
 * any reload must be started by the view.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.iview.ICardListView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * 卡列表的Presenter
 */
public class CardListPresenter extends MvpBasePresenter<ICardListView> {
    /**
     * Context passed to each RxObserver this presenter creates.
     */
    private Context mContext;

    public CardListPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取卡列表
     *
     * @param cardListParam
     * @param userInfoMap
     */
    public void getCardList(Map<String, String> cardListParam, Map<String, String> userInfoMap) {
        ifViewAttached(view -> {
            // TYPE_TEXT_LOADING here differs from the TYPE_DELETE_CARD used by deleteCard, so each
            // request opens and closes its own dialog.
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            RxObserverListener.NormalListener<StripeBean> listener = new RxObserverListener.NormalListener<StripeBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetCardListError();
                }

                @Override
                public void onNext(StripeBean stripeBean) {
                    if(1==stripeBean.getStatus()){
                        // Example: status 1 and state "1" with a null card list gives
                        // onGetCardListEmpty, while status 1 with state "0" gives
                        // onGetCardListError.
                        if ("1".equals(stripeBean.getData().getState())) {
                            //查询成功,cardList不为空,通知view刷新界面数据,否则发送空列表消息,通知页面刷新空界面
                            if (stripeBean.getData().getCardlist() != null) {
                                view.onGetCardListSuccess(stripeBean.getData());
                            } else {
                                view.onGetCardListEmpty();
                            }
                        }else {
                            view.onGetCardListError();
                        }
                    }else {
                        view.onGetCardListError();
                    }
                }
            };
            // userInfoMap is sent alongside cardListParam as the shared request parameters.
            LocoApi.doStripeService(new RxObserver<>(mContext,listener),cardListParam,userInfoMap);
        });
    }

    /**
     * 删除卡
     *
     * @param deleteCardParam 删除卡需要的参数
     * @param userInfoMap     用户信息
     */
    public void deleteCard(Map<String, String> deleteCardParam, Map<String, String> userInfoMap) {
        ifViewAttached(view -> {
            // Shown before the listener is built so it stays visible for the whole request.
            view.showProgressDialog(ProgressDialogHelper.TYPE_DELETE_CARD);
            RxObserverListener.NormalListener<StripeBean> listener = new RxObserverListener.NormalListener<StripeBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_DELETE_CARD);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A transport error and a state other than "1" are both reported through
                    // onDeleteCardError.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_DELETE_CARD);
                    //删除失败
                    view.onDeleteCardError();
                }

                @Override
                public void onNext(StripeBean stripeBean) {
                    // The same status-then-state check as getCardList decides between success and
                    // error.
                    if(1==stripeBean.getStatus()){
                        if ("1".equals(stripeBean.getData().getState())) {
                            //删除成功,刷新列表
                            view.onDeleteCardSuccess();
                        } else {
                            //删除失败
                            view.onDeleteCardError();
                        }
                    }else {
                        view.onDeleteCardError();
                    }
                }
            };
            // Deletion goes through the same doStripeService call as listing, differing only in
            // the maps passed.
            LocoApi.doStripeService(new RxObserver<>(mContext,listener),deleteCardParam,userInfoMap);
        });
    }
}
