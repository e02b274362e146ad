/*
 * Callbacks for a profile screen: loading the user, logging out, changing the nickname, updating
 * the avatar and preferred language, and whether a payment password is being set for the first
 * time. Each request reports success or error separately.
 */
package com.lorvara.bike.iview;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.UserInfoBean;

public interface IUserInfoView extends IBaseView {
    void onGetUserInfoSuccess(UserInfoBean result);

    void onGetUserInfoError();

    void onLogoutSuccess();

    void onLogoutError();


    void onChangeNickNameSuccess(UserInfoBean bean);

    void onChangeNickNameError();


    void onUpdateAvatarSuccess(UserInfoBean result);

    void onUpdateAvatarError();


    /**
     * Success receives the raw wrapped JSON rather than a parsed user.
     */
    void onUpdateUserPreferredLanguageSuccess(BikeBaseBean<JsonElement> result);

    void onUpdateUserPreferredLanguageError();

    void dismissProgressDialog(int dialogId);

    void onFirstSetPayPassword();

    void onMoreTimesSetPayPassword();
}
