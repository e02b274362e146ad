/*
 * Main screen callbacks: app config results and dialog control, logout, app version update
 * returning user info, and partner web view link config with success, error and completion.
 */
package com.lorvara.base.iview;

import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.model.LinkConfig;
import com.lorvara.bike.bean.UserInfoBean;

public interface IMainView extends IAppConfigView, IBaseView {
    void dismissProgressDialog(int dialogId);

    void onLogoutSuccess();

    void onLogoutError();

    void onUpdateUserAppVersionSuccess(UserInfoBean userInfoBean);

    void onUpdateUserAppVersionError();

    void onGetPartnerWebViewDataSuccess(BikeBaseBean<LinkConfig> baseBean);

    void onGetPartnerWebViewDataError();

    void onGetPartnerWebViewDataComplete();
}
