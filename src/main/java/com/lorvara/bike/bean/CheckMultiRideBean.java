package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the rider may rent another bike.
 */
public class CheckMultiRideBean extends CommonBean {

    @Expose
    @SerializedName("allow_multi_ride")
    private boolean allowMultiRide;

    public boolean isAllowMultiRide() {
        return allowMultiRide;
    }

    public void setAllowMultiRide(boolean allowMultiRide) {
        this.allowMultiRide = allowMultiRide;
    }
}
