/*
 * Loads the activity list from the server and reports the result to the attached view, with a
 * progress dialog shown while the request runs. Every subscriber callback reads getView() again
 * and stops if it is null, because the response can arrive after the view has detached.
 */
package com.lorvara.bike.presenter;

import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.bike.api.ApiQueryBuilder;
import com.lorvara.bike.bean.ActivityBean;
import com.lorvara.bike.iview.IActivityCenterView;

import java.util.Map;

import rx.Subscriber;

public class ActivityCenterPresenter extends MvpBasePresenter<IActivityCenterView> {

    /**
     * Passed to showProgressDialog so the view can tell which request the dialog belongs to.
     */
    private static final int TYPE_GET_ACTIVITY_LIST = 0;

    public void getActivityList(Map<String, String> map) {
        final IActivityCenterView activityCenterView = getView();
        if (activityCenterView != null) {
            activityCenterView.showProgressDialog(TYPE_GET_ACTIVITY_LIST);
            Subscriber<ActivityBean> subscriber = new Subscriber<ActivityBean>() {
                @Override
                public void onCompleted() {
                    if (getView() != null) {
                        getView().dismissDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (getView() == null) {
                        return;
                    }
                    getView().dismissDialog();
                    getView().onGetActivityListError();
                }

                @Override
                public void onNext(ActivityBean bean) {
                    if (getView() == null) {
                        return;
                    }
                    // Status 1 with a non-null activelist is a success, and status 1 with a null
                    // activelist is reported as empty. Any other status is reported as an error.
                    if (1 == bean.getStatus()) {
                       if (bean.getData().getActivelist() != null){
                           getView().onGetActivityListSuccess(bean.getData());
                       } else {
                           getView().onGetActivityListEmpty();
                       }
                    } else {
                        getView().onGetActivityListError();
                    }
                }
            };
            ApiQueryBuilder.getInstance().getActivityList(map, subscriber);
        }
    }
}
