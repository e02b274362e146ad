/*
 * Refund outcome callbacks: a result bean, an error with a message, or a bare error.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.RefundBean;

public interface IRefundView extends IBaseView {
    void onRefundSuccess(RefundBean bean);

    void onRefundErrorWithMsg(String msg);

    void onRefundError();
}
