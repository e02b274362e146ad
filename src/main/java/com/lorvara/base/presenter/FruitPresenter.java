/*
 * Fetches a page of Activity items for an IFruitView. getFruitConfig sends params with skip and
 * take to LocoApi.getFruitConfig, wrapping its listener in an RxObserver with the stored context.
 * The listener maps a non-null list to success and a null list or a failure to error.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IFruitView;
import com.lorvara.fun.model.Activity;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.List;
import java.util.Map;

public class FruitPresenter extends MvpBasePresenter<IFruitView> {

    private Context mContext;

    public FruitPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * skip and take are passed on as given; no range checks are done here.
     */
    public void getFruitConfig(Map<String, String> params, int skip, int take) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BaseBean<List<Activity>>>() {
                @Override
                public void onComplete() {
                    // Runs after a normal finish whether or not the data was usable, so it does
                    // not by itself mean success.
                    view.onGetFruitConfigComplete();
                }

                @Override
                public void onError(Throwable e) {
                    view.onGetFruitConfigError();
                }

                @Override
                public void onNext(BaseBean<List<Activity>> baseBean) {
                    List<Activity> fruitConfig = baseBean.getData();
                    if (null != fruitConfig) {
                        view.onGetFruitConfigSuccess(baseBean);
                    } else {
                        view.onGetFruitConfigError();
                    }
                }
            };
            LocoApi.getFruitConfig(new RxObserver<BaseBean<List<Activity>>>(mContext, listener), params, skip, take);
        });
    }

}
