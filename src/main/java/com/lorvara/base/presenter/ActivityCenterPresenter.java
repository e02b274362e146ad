/*
 * Loads the activity center list for an IActivityCenterView and reports one of three outcomes: a
 * list, an empty result, or an error. getActivityList shows a loading dialog and builds a
 * listener. It wraps the listener in an RxObserver with the stored context and passes it to
 * LocoApi.getActivityCenterList along with the caller's params.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.ActivityCenterListBean;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.iview.IActivityCenterView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class ActivityCenterPresenter extends MvpBasePresenter<IActivityCenterView> {

    /**
     * Context given to every RxObserver this presenter creates; it is set once in the constructor.
     */
    private Context mContext;

    public ActivityCenterPresenter(Context context) {
        this.mContext = context;
    }

    public void getActivityList(Map<String, String> params) {
        ifViewAttached(view -> {
            // Shown before the request starts; both terminal callbacks below dismiss it with the
            // same TYPE_TEXT_LOADING key.
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);

            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<ActivityCenterListBean>>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // RxJava ends a stream with either onError or onComplete, not both, so the
                    // dialog must be dismissed here too or it would stay up after a failure.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetActivityListError();
                }

                @Override
                public void onNext(BikeBaseBean<ActivityCenterListBean> activityCenterBean) {
                    // Status 1 counts as success; any other status, for example 0, goes to
                    // onGetActivityListError even though the call itself went through.
                    if (1 == activityCenterBean.getStatus()) {
                        // A null activelist is reported as empty rather than as an error; an empty
                        // but non-null list still goes to onGetActivityListSuccess.
                        if (null != activityCenterBean.getData().getActivelist()) {
                            view.onGetActivityListSuccess(activityCenterBean.getData().getActivelist());
                        } else {
                            view.onGetActivityListEmpty();
                        }
                    } else {
                        view.onGetActivityListError();
                    }
                }
            };
            LocoApi.getActivityCenterList(new RxObserver(mContext, listener), params);
        });
    }

}
