package com.lorvara.wallet.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.bike.bean.CommonBean;
import com.lorvara.wallet.model.PartnerInfo;


/**
 * A partner page's details.
 */
public class PartnerInfoBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private PartnerInfo partnerInfo;

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    public void setPartnerInfo(PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }
}
