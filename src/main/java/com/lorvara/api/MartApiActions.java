/*
 * Static wrappers that pass each MartService request Observable, with the caller's Observer, to
 * ApiSubscribe; MartApi extends this class, so callers outside the package reach these as MartApi
 * methods.
 */
package com.lorvara.api;

import com.lorvara.fun.bean.ShoppingBean;
import com.lorvara.fun.bean.ShoppingListBean;
import com.lorvara.mart.bean.BaseBean;

import io.reactivex.Observer;

import java.util.Map;

class MartApiActions extends ApiBaseSubscribe {

    public static void getPickupQrCode(Observer<BaseBean<String>> observer, Map<String, String> queryMap, String pickupNo) {
        ApiSubscribe(MartApi.getService().getPickupQrCode(queryMap, pickupNo), observer);
    }


    public static void getShoppingList(Observer<ShoppingListBean> observer, Map<String, String> queryMap, String pickupNo,
                                int page,int pageSize) {
        // page and pageSize are both ints forwarded in that order, so swapping them still
        // compiles.
        ApiSubscribe(MartApi.getService().getShoppingList(queryMap, pickupNo,page,pageSize), observer);
    }

    public static void getShopping(Observer<ShoppingBean> observer, Map<String, String> queryMap,
                            String shoppingId) {
        ApiSubscribe(MartApi.getService().getShopping(queryMap,shoppingId), observer);
    }
}
