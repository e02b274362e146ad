/*
 * Callbacks for the featured list request, which delivers a wrapped list of media link configs,
 * plus error, completion and closing a dialog by id.
 */
package com.lorvara.base.iview;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.model.MediaLinkConfig;

import java.util.List;

public interface IFeaturedView extends IBaseView {
    void onGetFeaturedConfigSuccess(BaseBean<List<MediaLinkConfig>> data);

    void onGetFeaturedConfigError();

    void onGetFeaturedConfigComplete();

    void dismissProgressDialog(int dialogId);
}
