/*
 * Decodes the information-point answer: the data array becomes InfoPointsBeanDetail items, each
 * with an icon address and a position.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Information points of the map.
 */
public class InfoPointsBean extends CommonBean {

    /**
     * Null when data is absent; an empty array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<InfoPointsBeanDetail> data;

    public List<InfoPointsBeanDetail> getData() {
        return data;
    }

    public void setData(List<InfoPointsBeanDetail> data) {
        this.data = data;
    }

    /**
     * One information point: its icon address and position.
     */
    public static class InfoPointsBeanDetail implements Serializable {

        /**
         * Address kept as text; nothing here loads or checks it.
         */
        @Expose
        @SerializedName("icon")
        private String icon;

        /**
         * Read from the keys lat and lon, unlike the latitude and longitude keys of the cabinet
         * answer. A missing value stays 0.0.
         */
        @Expose
        @SerializedName("lat")
        private double lat;

        @Expose
        @SerializedName("lon")
        private double lon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }
}
