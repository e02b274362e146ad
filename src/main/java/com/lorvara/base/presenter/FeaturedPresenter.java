/*
 * Loads a page of featured media links for an IFeaturedView. getFeaturedConfig sends params plus
 * offset and limit to LocoApi.getFeaturedConfig through an RxObserver built from the stored
 * context. The listener maps the reply to success, error or complete callbacks.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IFeaturedView;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.List;
import java.util.Map;

public class FeaturedPresenter extends MvpBasePresenter<IFeaturedView> {

    private Context mContext;

    public FeaturedPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * offset and limit are passed through unchanged, so paging is set by the caller; no range
     * checks are done here.
     */
    public void getFeaturedConfig(Map<String, String> params, int offset, int limit) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BaseBean<List<MediaLinkConfig>>>() {
                @Override
                public void onComplete() {
                    view.onGetFeaturedConfigComplete();
                }

                @Override
                public void onError(Throwable e) {
                    view.onGetFeaturedConfigError();
                }

                @Override
                public void onNext(BaseBean<List<MediaLinkConfig>> baseBean) {
                    List<MediaLinkConfig> featuredConfig = baseBean.getData();
                    // Only null counts as failure; an empty list still reaches
                    // onGetFeaturedConfigSuccess, so the view must handle an empty page itself.
                    if (null != featuredConfig) {
                        view.onGetFeaturedConfigSuccess(baseBean);
                    } else {
                        view.onGetFeaturedConfigError();
                    }
                }
            };
            LocoApi.getFeaturedConfig(new RxObserver<BaseBean<List<MediaLinkConfig>>>(mContext, listener), params, offset, limit);
        });
    }

}
