/*
 * Response whose "data" object gives a ride status, a bike number and a bike password, all as
 * strings, read through getData(), which returns null when "data" is missing.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnlockBean extends CommonBean {

    @SerializedName("data")
    @Expose
    private UnlockDetail data;

    public UnlockDetail getData() {
        return data;
    }

    public void setData(UnlockDetail data) {
        this.data = data;
    }


    /**
     * Two Java names differ from their keys: "ride_status" fills bikeStatus, and "bike_pwd" fills
     * bikePswd.
     */
    public class UnlockDetail{

        @SerializedName("ride_status")
        @Expose
        private String bikeStatus;

        /**
         * Kept as a string, so letters or leading zeros in the value survive exactly as sent.
         */
        @SerializedName("bike_number")
        @Expose
        private String bikeNumber;

        @SerializedName("bike_pwd")
        @Expose
        private String bikePswd;

        public String getBikeStatus() {
            return bikeStatus;
        }

        public void setBikeStatus(String bikeStatus) {
            this.bikeStatus = bikeStatus;
        }

        public String getBikeNumber() {
            return bikeNumber;
        }

        public void setBikeNumber(String bikeNumber) {
            this.bikeNumber = bikeNumber;
        }

        public String getBikePswd() {
            return bikePswd;
        }

        public void setBikePswd(String bikePswd) {
            this.bikePswd = bikePswd;
        }
    }
}
