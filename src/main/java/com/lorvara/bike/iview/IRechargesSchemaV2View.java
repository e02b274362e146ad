/*
 * Callbacks for a recharge schema request: progress dismissal by int type, then success with the
 * bean, an empty result, or an error with or without a message.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.RechargesSchemaV2Bean;

public interface IRechargesSchemaV2View extends IBaseView {
   void dismissProgressDialog(int type);

   void onGetRechargesSchemaV2Success(RechargesSchemaV2Bean bean);

   void onGetRechargesSchemaV2Empty();

   void onGetRechargesSchemaV2Error();

   void onGetRechargesSchemaV2ErrorWithMsg(String message);
}
