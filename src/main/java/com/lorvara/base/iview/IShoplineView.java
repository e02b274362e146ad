/*
 * Callbacks for the shopline list request, which delivers wrapped media link configs, plus error,
 * completion and closing a dialog by id.
 */
package com.lorvara.base.iview;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.model.MediaLinkConfig;

import java.util.List;

public interface IShoplineView extends IBaseView {
    void onGetShoplineConfigSuccess(BaseBean<List<MediaLinkConfig>> data);

    void onGetShoplineConfigError();

    void onGetShoplineConfigComplete();

    void dismissProgressDialog(int dialogId);
}
