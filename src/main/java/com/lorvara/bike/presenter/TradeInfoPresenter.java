/*
 * Fetches trade information for a version code and caches it with Fit. It stores the whole object
 * under "tradeInfo" and its allowed features separately under "features". No progress dialog is
 * involved. Status 1 with trade info saves and then reports success. Missing trade info or any
 * other status reports an error.
 */
package com.lorvara.bike.presenter;

import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.bike.api.ApiQueryBuilder;
import com.lorvara.application.BaseApplication;
import com.lorvara.bike.bean.TradeInfoBean;
import com.lorvara.bike.iview.ITradeInfoView;

import fit.Fit;

import java.util.Map;

import rx.Subscriber;

public class TradeInfoPresenter extends MvpBasePresenter<ITradeInfoView> {

    public void getTradeInfo(Map<String, String> map, String versionCode) {
        final ITradeInfoView tradeInfoView = getView();
        if (tradeInfoView != null) {
            Subscriber<TradeInfoBean> subscriber = new Subscriber<TradeInfoBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Uses the view captured when the request started rather than calling
                    // getView() again.
                    tradeInfoView.onGetTradeInfoError();
                }

                @Override
                public void onNext(TradeInfoBean bean) {
                    if (1 == bean.getStatus()) {
                        if (bean.getTradeInfo() != null) {
                            // Saving comes before the view check, so the cache is updated even if
                            // the view has detached.
                            saveTradeInfo(bean);
                            if (getView() != null) {
                                getView().onGetTradeInfoSuccess(bean);
                            }
                        } else if (getView() != null) {
                            getView().onGetTradeInfoError();
                        }
                    } else if (getView() != null) {
                        getView().onGetTradeInfoError();
                    }
                }
            };
            ApiQueryBuilder.getInstance().getTradeInfo(map, versionCode, subscriber);
        }
    }

    /**
     * Writes two entries from one trade-info object: the whole object and its allowed-features
     * part.
     */
    private void saveTradeInfo(TradeInfoBean bean) {
        Fit.save(BaseApplication.getContext(), "tradeInfo", bean.getTradeInfo());
        Fit.save(BaseApplication.getContext(), "features", bean.getTradeInfo().getAllowedFeatures());
    }
}
