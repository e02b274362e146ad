/*
 * Declares the callbacks for phone login: a progress dialog keyed by request type, the SMS result
 * with its order id, and the login outcome.
 */
package com.lorvara.bike.iview;

import com.lorvara.lib.mvp.MvpView;
import com.lorvara.bike.bean.UserInfoBean;

public interface IPhoneVerificationView extends MvpView{

    /**
     * PhoneVerificationPresenter passes 0 while sending the SMS and 1 while verifying.
     */
    void showProgressDialog(int requestType);

    void dismissDialog();

    void onSendSmsSuccess(String orderId);

    void onSendSmsError();

    void onLoginSuccess(UserInfoBean userInfoBean);

    void onLoginError();

    void onVerifyCodeError();
}
