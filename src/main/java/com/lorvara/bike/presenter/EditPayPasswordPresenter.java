/*
 * Drives setting the payment password for IEditPayPasswordView. checkPayPassword asks
 * UserApi.postRight which screen to show, and setPassword submits the new password together with
 * email, phone and code. Both use a DefaultListener, so the loading dialog opens in onSubscribe
 * when the request actually starts and closes in onComplete or onError. Neither onError path sends
 * any view callback besides closing the dialog.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.UserApi;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.iview.IEditPayPasswordView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 设置支付密码的present
 */
public class EditPayPasswordPresenter extends MvpBasePresenter<IEditPayPasswordView> {
    /**
     * Context passed to each RxObserver.
     */
    private Context mContext;

    public EditPayPasswordPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 判断用户应该出现的界面,是出现第一次设置密码,还是直接进入密码锁定界面
     *
     * @param hashMap 基础参数
     */
    public void checkPayPassword(Map<String, String> hashMap) {
        ifViewAttached(view -> {
            // DefaultListener exposes onSubscribe, so the dialog is tied to the subscription
            // starting rather than to this method being called.
            final RxObserverListener.DefaultListener<StateBean> onNextListener = new RxObserverListener.DefaultListener<StateBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    // onError prints the trace and dismisses the dialog.
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(StateBean state) {
                    // State 1 leads to onMoreTimesSetPayPassword and state 2 to
                    // onFirstSetPayPassword; any other state makes no view call.
                    if (state.getState().getState() == 1) {
                        view.onMoreTimesSetPayPassword();
                    } else if (state.getState().getState() == 2) {
                        //first set pay password
                        view.onFirstSetPayPassword();
                    }
                }
            };
            // The reply's nested state decides which screen the view shows.
            UserApi.postRight(new RxObserver<>(mContext, onNextListener), hashMap);
        });
    }

    /**
     * 发送支付密码
     *
     * @param hashMap     基础参数
     * @param newPassword
     * @param email
     * @param phone
     */
    public void setPassword(Map<String, String> hashMap, final String newPassword,
                            final String email, final String phone, final String code) {
        ifViewAttached(view -> {
            RxObserverListener.DefaultListener<StateBean> onNextListener = new RxObserverListener.DefaultListener<StateBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // The dialog opens on subscription, as in checkPayPassword.
                    view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(StateBean state) {
                    if (state.getState().getState() == 1) {
                        view.onSetPayPasswordSuccess();
                    }
                    //给出设置密码的错误提示
                    view.onSetPayPasswordError(state.getState().getState(), state.getMsg());
                }
            };
            // newPassword, email, phone and code are forwarded with the shared parameter map in
            // that order.
            UserApi.setPassword(new RxObserver<>(mContext, onNextListener), hashMap, newPassword, email, phone, code);
        });
    }
}
