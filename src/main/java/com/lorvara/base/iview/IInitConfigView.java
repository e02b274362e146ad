/*
 * Callbacks for the init config request: success with the wrapped config, error and completion.
 */
package com.lorvara.base.iview;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.model.InitConfig;
import com.lorvara.lib.mvp.MvpView;

public interface IInitConfigView extends MvpView {
    void onGetInitConfigSuccess(BaseBean<InitConfig> baseBean);

    void onGetInitConfigError();

    void onGetInitConfigComplete();
}
