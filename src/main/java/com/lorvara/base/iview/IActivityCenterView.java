/*
 * Callbacks for loading the activity list, with separate paths for items, an empty result and an
 * error, plus closing a progress dialog by id.
 */
package com.lorvara.base.iview;

import com.lorvara.base.model.ActivityCenterItem;

import java.util.List;

public interface IActivityCenterView extends IBaseView {
    void onGetActivityListSuccess(List<ActivityCenterItem> data);

    void onGetActivityListEmpty();

    void onGetActivityListError();

    void dismissProgressDialog(int dialogId);
}
