/*
 * Callbacks for the trade info request: success with its bean, or error.
 */
package com.lorvara.base.iview;

import com.lorvara.bike.bean.TradeInfoBean;

public interface ITradeInfoView extends IBaseView {

    void onGetTradeInfoSuccess(TradeInfoBean data);

    void onGetTradeInfoError();
}
