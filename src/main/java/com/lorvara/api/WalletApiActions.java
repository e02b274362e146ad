/*
 * Static wrappers that fetch WalletService on each call and pass the request Observable, with the
 * caller's Observer, to ApiSubscribe.
 */
package com.lorvara.api;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.payment.model.CheckoutForm;
import com.lorvara.payment.model.CheckoutInfo;
import com.lorvara.wallet.bean.PartnerInfoBean;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

class WalletApiActions extends ApiBaseSubscribe {

    public static void postPartnerInfo(Observer<PartnerInfoBean> observer, Map<String, String> queryMap,
                                  HashMap<String, String> requestBody) {
        // requestBody is typed as HashMap rather than Map, so callers must pass that concrete
        // class.
        ApiSubscribe(WalletApi.getService().postPartnerInfo(queryMap, requestBody), observer);
    }

    public static void postToken(Observer<BaseBean<CheckoutInfo>> observer,
                          Map<String, String> queryMap, CheckoutForm checkoutForm) {
        // checkoutForm is passed as one object, and its fields are not inspected here.
        ApiSubscribe(WalletApi.getService().postToken(queryMap, checkoutForm), observer);
    }


}
