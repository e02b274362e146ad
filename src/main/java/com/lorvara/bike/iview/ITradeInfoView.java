/*
 * Declares the callbacks that report whether loading trade information succeeded or failed.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.TradeInfoBean;

public interface ITradeInfoView extends IBaseView {

    void onGetTradeInfoSuccess(TradeInfoBean tradeInfoBean);

    void onGetTradeInfoError();
}
