/*
 * Login screen callbacks. They cover init config results, invite code checks with raw JSON, a
 * preferred language update, the login result, SMS sending and code verification. The dialog
 * methods are declared here because the interface does not extend IBaseView.
 */
package com.lorvara.base.iview;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.lib.mvp.MvpView;

import javax.annotation.Nullable;

public interface ILoginView extends MvpView, IInitConfigView {

    void onInviteCodeSuccess(JsonElement data);

    /**
     * The error body may be null, so implementations must handle its absence.
     */
    void onInviteCodeError(@Nullable JsonElement errorBody);

    void onUpdateUserPreferredLanguageSuccess(BikeBaseBean<JsonElement> baseBean);

    void onUpdateUserPreferredLanguageError();

    void dismissDialog();

    void showProgressDialog(int dialogId);

    void dismissProgressDialog(int dialogId);

    void onLoginSuccess(UserInfoBean userInfoBean);

    void onLoginError();

    /**
     * Overload that carries a message, next to the one without.
     */
    void onLoginError(String errMsg);

    void onSendSmsSuccess(String msg);

    void onSendSmsError();

    void onVerifyCodeError();
}
