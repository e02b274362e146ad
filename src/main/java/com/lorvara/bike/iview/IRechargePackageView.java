/*
 * Callbacks for loading recharge options, with plain and message-carrying error forms and a
 * separate callback for an empty result.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.RechargeSchemaBean;

public interface IRechargePackageView extends IBaseView {

    void onGetRechargeSchemaSuccess(RechargeSchemaBean result);

    void onGetRechargeSchemaError();

    void onGetRechargeSchemaEmpty();

    void onGetRechargeSchemaErrorWithMsg(String msg);

    void dismissProgressDialog(int dialogId);
}
