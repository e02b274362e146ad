/*
 * Holds per-region availability flags that Gson reads from the JSON keys "HK" and "VN".
 */
package com.lorvara.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionAvailability implements Serializable {
    @SerializedName("HK")
    @Expose
    private Boolean hk;
    @SerializedName("VN")
    @Expose
    private Boolean vn;

    /**
     * A missing flag counts as available, so null returns true and only an explicit false turns
     * the region off.
     */
    public boolean isHk() {
        return hk == null || hk;
    }

    public void setHk(Boolean hk) {
        this.hk = hk;
    }

    public boolean isVn() {
        return vn == null || vn;
    }

    public void setVn(Boolean vn) {
        this.vn = vn;
    }
}
