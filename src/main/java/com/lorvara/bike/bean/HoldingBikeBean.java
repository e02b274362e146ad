/*
 * Holds a held bike's number and hold end time as text, read straight from the JSON keys.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bike held for the rider and when the hold ends.
 */
public class HoldingBikeBean implements Serializable {

    @Expose
    @SerializedName("bike_number")
    private String bikeNumber;

    /**
     * Kept as the text sent; nothing in this class parses it or compares it with the clock.
     */
    @Expose
    @SerializedName("expired_at")
    private String expiredAt;

    public String getBikeNumber() {
        return bikeNumber;
    }

    public void setBikeNumber(String bikeNumber) {
        this.bikeNumber = bikeNumber;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }
}
