/*
 * Declares two wallet endpoints. One is a form POST that signs partner details from a caller-built
 * field map; the other is a token POST whose CheckoutForm is serialized by the Retrofit converter
 * as the request body.
 */
package com.lorvara.service;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.payment.model.CheckoutForm;
import com.lorvara.payment.model.CheckoutInfo;
import com.lorvara.wallet.bean.PartnerInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface WalletService {

    //操作包名
    String PREFIX_PATH = "locowallet/";

    /**
     * A null key or value in fields makes Retrofit reject the call instead of skipping the entry.
     */
    @FormUrlEncoded
    @POST("locowallet/partner/sign")
    Observable<PartnerInfoBean> postPartnerInfo(@HeaderMap Map<String, String> header, @FieldMap HashMap<String, String> fields);

    @POST("locowallet/token")
    Observable<BaseBean<CheckoutInfo>> postToken(@HeaderMap Map<String, String> header, @Body CheckoutForm checkoutForm);
}
