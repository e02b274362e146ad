/*
 * The same recharge scheme callbacks as the package view, but with no empty case.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.RechargeSchemaBean;

public interface IRechargeView extends IBaseView {

    void onGetRechargeSchemaSuccess(RechargeSchemaBean result);

    void onGetRechargeSchemaError();

    void onGetRechargeSchemaErrorWithMsg(String msg);

    void dismissProgressDialog(int dialogId);
}
