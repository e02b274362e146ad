/*
 * Runs the two-step phone login. sendSMS asks the server to text a code and yields an order id,
 * and startPhoneVerify then sends that order id with the entered code to log in. Each step shows a
 * dialog keyed by type (0 for SMS, 1 for verification), which is dismissed on completion or error.
 * A successful login stores the user data with Fit under "user", the same key MainPresenter uses.
 */
package com.lorvara.bike.presenter;

import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.bike.api.ApiQueryBuilder;
import com.lorvara.application.BaseApplication;
import com.lorvara.bike.bean.SendSMSBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.iview.IPhoneVerificationView;

import fit.Fit;

import java.util.Map;

import rx.Subscriber;

public class PhoneVerificationPresenter extends MvpBasePresenter<IPhoneVerificationView> {

    /**
     * On status 1, the order id passed to onSendSmsSuccess is what startPhoneVerify needs next.
     * Any other status reports an SMS error.
     */
    public void sendSMS(Map<String, String> map, String phoneNumber) {
        final IPhoneVerificationView phoneVerificationView = getView();

        if (phoneVerificationView != null) {
            phoneVerificationView.showProgressDialog(0);
            Subscriber<SendSMSBean> subscriber = new Subscriber<SendSMSBean>() {
                @Override
                public void onCompleted() {
                    getView().dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().onSendSmsError();
                }

                @Override
                public void onNext(SendSMSBean bean) {
                    if (1 == bean.getStatus()) {
                        getView().onSendSmsSuccess(bean.getData().getOrderId());
                    } else {
                        getView().onSendSmsError();
                    }
                }
            };
            ApiQueryBuilder.getInstance().sendSMS(map, phoneNumber, subscriber);
        }
    }

    /**
     * orderId should be the value received through onSendSmsSuccess. Any status other than 1 is
     * treated as a wrong code, while request failures go to onLoginError instead.
     */
    public void startPhoneVerify(Map<String,String> map, String phoneNumber, String orderId
            , String verifyCode, String inviteCode, String systemVersion, String appVersion, String pusherId) {
        final IPhoneVerificationView phoneVerificationView = getView();
        if (phoneVerificationView != null) {
            phoneVerificationView.showProgressDialog(1);
            Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
                @Override
                public void onCompleted() {
                    getView().dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().onLoginError();
                }

                @Override
                public void onNext(UserInfoBean bean) {
                    if (1 == bean.getStatus()) {
                        // Saving happens before onLoginSuccess, so the stored user already exists
                        // when the view reacts to the login.
                        saveUserInfo(bean);
                        getView().onLoginSuccess(bean);
                    } else {
                        getView().onVerifyCodeError();
                    }
                }
            };
            ApiQueryBuilder.getInstance()
                    .startPhoneVerify(map, phoneNumber, orderId, verifyCode, inviteCode, systemVersion, appVersion, pusherId, subscriber);
        }
    }

    private void saveUserInfo(UserInfoBean bean) {
        Fit.save(BaseApplication.getContext(), "user", bean.getUserData());
    }
}
