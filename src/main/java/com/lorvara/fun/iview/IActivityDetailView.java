/*
 * Activity detail callbacks for a loaded ActivityBean, an error or an empty result, plus closing a
 * dialog by id.
 */
package com.lorvara.fun.iview;

import com.lorvara.fun.bean.ActivityBean;

public interface IActivityDetailView extends IBaseView {
    void onGetActivitySuccess(ActivityBean activityBean);

    void onGetActivityError();

    void onGetActivityEmpty();

    void dismissProgressDialog(int dialogId);
}
