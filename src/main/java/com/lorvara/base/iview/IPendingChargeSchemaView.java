/*
 * Callbacks a screen implements to receive a pending charge schema result: success, an error with
 * a server message, a plain error, an empty result, and closing the dialog for a task id.
 */
package com.lorvara.base.iview;

import com.lorvara.bike.bean.PendingChargeSchemaBean;

public interface IPendingChargeSchemaView extends IBaseView {

    void onGetPendingChargeSchemaSuccess(PendingChargeSchemaBean pendingChargeSchemaBean);

    void onGetPendingChargeSchemaErrorWithMsg(String msg);

    void onGetPendingChargeSchemaError();

    void onGetPendingChargeSchemaEmpty();

    void dismissProgressDialog(int taskId);
}
