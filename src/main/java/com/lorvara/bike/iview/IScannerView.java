/*
 * Callbacks for the multi-ride check: dismiss progress by type, then success with the bean or an
 * error.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.CheckMultiRideBean;

public interface IScannerView extends IBaseView {
   void dismissProgressDialog(int type);

   void onCheckMultiRideSuccess(CheckMultiRideBean bean);

   void onCheckMultiRideError();
}
