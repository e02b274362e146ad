/*
 * Declares Retrofit endpoints for shop orders: a pickup QR code by order number, one order by its
 * number, and a paged order list filtered by status_mul. Each call takes the caller's header map.
 */
package com.lorvara.service;

import com.lorvara.fun.bean.ShoppingBean;
import com.lorvara.fun.bean.ShoppingListBean;
import com.lorvara.mart.bean.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MartService {

    //操作包名
    String PREFIX_PATH = "mart/";

    @GET("share/api_and/MartReceiptQRCode")
    Observable<com.lorvara.mart.bean.BaseBean<String>> getPickupQrCode(@HeaderMap Map<String, String> header, @Query("order_no") String orderNo);

    /**
     * The order number fills the {order_number} path segment and is URL-encoded, so a slash in it
     * is sent as %2F rather than splitting the path.
     */
    @GET("shopline/Order/{order_number}")
    Observable<ShoppingBean> getShopping(@HeaderMap Map<String, String> header, @Path("order_number") String order_number);

    @GET("shopline/Order")
    Observable<ShoppingListBean> getShoppingList(@HeaderMap Map<String, String> header, @Query("status_mul") String status_mul, @Query("offset") int offset, @Query("limit") int limit);

}
