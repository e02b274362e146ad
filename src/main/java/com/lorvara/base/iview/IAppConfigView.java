/*
 * Callbacks for the app config request: success with the wrapped config, error and completion; it
 * has no dialog methods.
 */
package com.lorvara.base.iview;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.model.AppConfig;
import com.lorvara.lib.mvp.MvpView;

public interface IAppConfigView extends MvpView {
    void onGetAppConfigSuccess(BaseBean<AppConfig> baseBean);

    void onGetAppConfigError();

    void onGetAppConfigComplete();
}
