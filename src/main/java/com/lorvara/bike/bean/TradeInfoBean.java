/*
 * Response that parses its "data" object into a TradeInfo from the base model package; the field
 * is null when "data" is absent.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.base.model.TradeInfo;

public class TradeInfoBean extends CommonBean {

    @SerializedName("data")
    @Expose
    private TradeInfo tradeInfo;

    public TradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(TradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }
}
