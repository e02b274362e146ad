/*
 * Loads what the wallet screen needs from three calls: the user profile, the ride-ticket list and
 * the day-pass recharge packages. Each call reports a success or error callback on the attached
 * IWalletView. No method here shows a dialog, but every listener calls view.dismissDialog on both
 * terminal events (onError and onComplete), so whatever dialog the view has open is closed when
 * any of the three requests ends. A profile response with status 1 and user data is saved through
 * UserUtils before the view is told.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.lorvara.api.BikeApi;
import com.lorvara.api.UserApi;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.iview.IWalletView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;
import com.lorvara.utils.UserUtils;

import java.util.Map;

public class WalletPresenter extends MvpBasePresenter<IWalletView> {
    /**
     * Set once in the constructor and handed to each RxObserver.
     */
    private Context mContext;

    public WalletPresenter(Context context) {
        this.mContext = context;
    }

    public void getUserInfo(Map<String, String> map) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<UserInfoBean> listener = new RxObserverListener.NormalListener<UserInfoBean>() {

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                    view.onGetUserInfoError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    // A status of 1 with null user data is reported as an error and nothing is
                    // saved.
                    if (1 == userInfoBean.getStatus()) {
                        if (userInfoBean.getUserData() != null) {
                            saveUserInfo(userInfoBean);
                            view.onGetUserInfoSuccess(userInfoBean);
                        } else view.onGetUserInfoError();
                    } else view.onGetUserInfoError();
                }

                @Override
                public void onComplete() {
                    view.dismissDialog();
                }
            };
            UserApi.getInfo(new RxObserver<>(mContext, listener), map);
        });
    }

    /**
     * The ticket list stays as raw JSON in the wrapper; parsing it is left to the view.
     */
    public void getUserRideTicketList(Map<String, String> map) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<BikeBaseBean<JsonElement>> listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                    view.onGetUserRideTicketError();
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> mBase) {
                    if (1 == mBase.getStatus()) {
                        view.onGetUserRideTicketSuccess(mBase);
                    } else view.onGetUserRideTicketError();
                }

                @Override
                public void onComplete() {
                    view.dismissDialog();
                }
            };
            UserApi.getRideTicketList(new RxObserver<>(mContext, listener), map);
        });
    }

    /**
     * The only request here sent through BikeApi rather than UserApi.
     */
    public void getDayPassSchema(Map<String, String> map) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<RechargeSchemaBean> listener = new RxObserverListener.NormalListener<RechargeSchemaBean>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                    view.onGetDayPassSchemaError();
                }

                @Override
                public void onNext(RechargeSchemaBean rechargeSchemaBean) {
                    // There are three outcomes. Status 1 with at least one package gives success.
                    // Status 1 with a null or empty package list gives onGetDayPassSchemaEmpty;
                    // for example, size() 0 lands here. Any other status passes the server message
                    // to onGetDayPassSchemaErrorWithMsg.
                    if (1 == rechargeSchemaBean.getStatus()) {
                        if (rechargeSchemaBean.getData().getRechargePackage() != null && rechargeSchemaBean.getData().getRechargePackage().size() > 0) {
                            view.onGetDayPassSchemaSuccess(rechargeSchemaBean);
                        } else {
                            view.onGetDayPassSchemaEmpty();
                        }
                    } else view.onGetDayPassSchemaErrorWithMsg(rechargeSchemaBean.getMsg());
                }

                @Override
                public void onComplete() {
                    view.dismissDialog();
                }
            };
            BikeApi.getDayPassSchema(new RxObserver<>(mContext, listener), map);
        });
    }

    /**
     * Same storage step as in UserInfoPresenter: only getUserData() is written through UserUtils.
     */
    private void saveUserInfo(UserInfoBean bean) {
        UserUtils.updateUserInfo(bean.getUserData());
    }
}
