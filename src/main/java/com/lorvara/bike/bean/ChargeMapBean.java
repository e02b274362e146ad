/*
 * Holds the decoded list of power-bank cabinets. Gson fills the status and message fields
 * inherited from CommonBean, and turns the data array into PowerBankCabinet objects, each with a
 * title and a latitude/longitude pair.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Power-bank cabinets of the map.
 */
public class ChargeMapBean extends CommonBean {

    /**
     * Null when the answer has no data key. An empty JSON array gives an empty list, so callers
     * must tell these two cases apart.
     */
    @Expose
    @SerializedName("data")
    private List<PowerBankCabinet> data;

    public List<PowerBankCabinet> getData() {
        return data;
    }

    public void setData(List<PowerBankCabinet> data) {
        this.data = data;
    }

    /**
     * One cabinet: its name and position.
     */
    public static class PowerBankCabinet implements Serializable {

        @Expose
        @SerializedName("title")
        private String title;

        /**
         * Degrees as sent. A cabinet missing latitude or longitude keeps 0.0, so a missing value
         * looks the same as a real zero coordinate.
         */
        @Expose
        @SerializedName("latitude")
        private double latitude;

        @Expose
        @SerializedName("longitude")
        private double longitude;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
