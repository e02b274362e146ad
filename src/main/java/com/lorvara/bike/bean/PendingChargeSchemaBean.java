/*
 * Gson response wrapper listing recharge packages: the CommonBean fields plus data, whose packages
 * list holds PendingChargePackage entries in server order.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 待充值金额（可购买充值的套餐列表）
 */
public class PendingChargeSchemaBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private Detail data;

    public void setData(Detail data) {
        this.data = data;
    }

    public Detail getData() {
        return data;
    }

    /**
     * Either data or its packages list can be null when the key is missing, so both need checks
     * before iterating.
     */
    public static class Detail {
        @Expose
        @SerializedName("packages")
        private List<PendingChargePackage> packages;

        public void setPackages(List<PendingChargePackage> packages) {
            this.packages = packages;
        }

        public List<PendingChargePackage> getPackages() {
            return packages;
        }
    }
}
