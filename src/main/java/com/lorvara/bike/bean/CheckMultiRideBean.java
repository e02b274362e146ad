/*
 * Decodes a check answer whose single flag sits beside the status and message fields inherited
 * from CommonBean.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the rider already rides more than one bike.
 */
public class CheckMultiRideBean extends CommonBean {

    /**
     * Stays false when the key is absent, so a missing flag reads as not more than one bike.
     */
    @Expose
    @SerializedName("more_than_one_bike")
    private boolean moreThanOneBike;

    public boolean isMoreThanOneBike() {
        return moreThanOneBike;
    }

    public void setMoreThanOneBike(boolean moreThanOneBike) {
        this.moreThanOneBike = moreThanOneBike;
    }
}
