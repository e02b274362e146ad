/*
 * Recharge scheme callbacks for success, empty, a plain error and an error with a message,
 * matching IRechargePackageView's methods.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.RechargeSchemaBean;

public interface ISchemeView extends IBaseView {

    void onGetRechargeSchemaSuccess(RechargeSchemaBean result);

    void onGetRechargeSchemaError();

    void onGetRechargeSchemaErrorWithMsg(String msg);

    void onGetRechargeSchemaEmpty();

    void dismissProgressDialog(int dialogId);
}
