/*
 * Two parallel result sets for one screen: a subscription's details and its recharge schemes. Each
 * set has success, empty, plain error, message-carrying error and complete callbacks, so an
 * implementation can tell the two requests apart.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.SubscriptionDetailBean;

public interface ISubscriptionDetailView extends IBaseView {

    void onGetSubscriptionDetailSuccess(SubscriptionDetailBean result);

    void onGetSubscriptionDetailErrorWithMsg(String msg);

    void onGetSubscriptionDetailEmpty();

    void onGetSubscriptionDetailError();

    /**
     * The complete callback for the details request, separate from the recharge one below.
     */
    void onGetSubscriptionDetailComplete();

    void onGetRechargeSchemaSuccess(RechargeSchemaBean result);

    void onGetRechargeSchemaEmpty();

    void onGetRechargeSchemaError();

    void onGetRechargeSchemaErrorWithMsg(String msg);

    void onGetRechargeSchemaComplete();
}
