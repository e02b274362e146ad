/*
 * Declares the callbacks a view implements to learn whether the activity list loaded, failed or
 * had no entries.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.ActivityBean;

public interface IActivityCenterView extends IBaseView {

    void onGetActivityListSuccess(ActivityBean.ActivityDetailBean activityListBean);

    void onGetActivityListError();

    void onGetActivityListEmpty();
}
