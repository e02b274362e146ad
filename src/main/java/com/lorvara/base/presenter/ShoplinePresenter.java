/*
 * Loads a page of media links for an IShoplineView, in the same shape as FeaturedPresenter.
 * getShoplineConfig sends params, offset and limit to LocoApi.getShoplineConfig through an
 * RxObserver built with the stored context. The listener turns the reply into success, error or
 * complete calls on the view.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IShoplineView;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.List;
import java.util.Map;

public class ShoplinePresenter extends MvpBasePresenter<IShoplineView> {

    private Context mContext;

    public ShoplinePresenter(Context context) {
        this.mContext = context;
    }

    public void getShoplineConfig(Map<String, String> params, int offset, int limit) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BaseBean<List<MediaLinkConfig>>>() {
                @Override
                public void onComplete() {
                    view.onGetShoplineConfigComplete();
                }

                @Override
                public void onError(Throwable e) {
                    // The throwable is dropped, so the view gets no detail about why loading
                    // failed.
                    view.onGetShoplineConfigError();
                }

                @Override
                public void onNext(BaseBean<List<MediaLinkConfig>> baseBean) {
                    List<MediaLinkConfig> shoplineConfig = baseBean.getData();
                    // Only null fails; an empty list reaches onGetShoplineConfigSuccess, so the
                    // view has to handle an empty page itself.
                    if (null != shoplineConfig) {
                        view.onGetShoplineConfigSuccess(baseBean);
                    } else {
                        view.onGetShoplineConfigError();
                    }
                }
            };
            LocoApi.getShoplineConfig(new RxObserver<BaseBean<List<MediaLinkConfig>>>(mContext, listener), params, offset, limit);
        });
    }

}
