/*
 * Activity list callbacks for success, error and empty results, a separate completion signal, and
 * closing a progress dialog by id.
 */
package com.lorvara.fun.iview;

import com.lorvara.fun.bean.ActivityListBean;

public interface IActivityListView extends IBaseView {
    void onGetActivityListSuccess(ActivityListBean activityListBean);

    void onGetActivityListError();

    void onGetActivityListEmpty();

    void onGetActivityListComplete();

    void dismissProgressDialog(int dialogId);
}
