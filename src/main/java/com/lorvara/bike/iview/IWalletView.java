/*
 * Wallet screen callbacks for three separate loads: day pass schemes (with empty and
 * message-carrying error cases), the user's info, and their ride tickets.
 */
package com.lorvara.bike.iview;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.UserInfoBean;

public interface IWalletView extends IBaseView {

    void onGetDayPassSchemaSuccess(RechargeSchemaBean result);

    void onGetDayPassSchemaError();

    void onGetDayPassSchemaErrorWithMsg(String msg);

    void onGetDayPassSchemaEmpty();

    void onGetUserInfoSuccess(UserInfoBean result);

    void onGetUserInfoError();

    /**
     * Ride tickets arrive as wrapped raw JSON for the view to read.
     */
    void onGetUserRideTicketSuccess(BikeBaseBean<JsonElement> result);

    void onGetUserRideTicketError();
}
