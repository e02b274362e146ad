/*
 * Decodes the map-area answer through three nested levels. Data holds a nopark_list array of
 * NoParkDetail areas, and each area's point array holds NoParkPointBean vertices in the order
 * sent. Any level is null when its key is missing, so callers go through data, noParkList and
 * point with checks at each step. Points use lat and lng, unlike the keys of the other map
 * answers.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No-parking and shared-path areas of the map.
 */
public class NoParksBean extends CommonBean {

    /**
     * Null when data is absent; it is the first of three levels to check.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The areas.
     */
    public static class Data implements Serializable {

        /**
         * Null when nopark_list is absent; an empty array means no areas.
         */
        @Expose
        @SerializedName("nopark_list")
        private List<NoParkDetail> noParkList;

        public List<NoParkDetail> getNoParkList() {
            return noParkList;
        }

        public void setNoParkList(List<NoParkDetail> noParkList) {
            this.noParkList = noParkList;
        }
    }

    /**
     * One area: its id, level and outline.
     */
    public static class NoParkDetail implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;

        /**
         * Kept as text; this class gives no meaning to its values.
         */
        @Expose
        @SerializedName("level")
        private String level;

        /**
         * Vertices in JSON order. Nothing here closes the ring or requires at least three points
         * before drawing.
         */
        @Expose
        @SerializedName("point")
        private List<NoParkPointBean> point;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public List<NoParkPointBean> getPoint() {
            return point;
        }

        public void setPoint(List<NoParkPointBean> point) {
            this.point = point;
        }
    }

    /**
     * One point of an area's outline.
     */
    public static class NoParkPointBean implements Serializable {

        @Expose
        @SerializedName("lat")
        private double lat;

        /**
         * Longitude under the key lng. Like lat, it is 0.0 when absent.
         */
        @Expose
        @SerializedName("lng")
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
