/*
 * Models the bike map reply (the type searchBike returns) as parsed by Gson. data holds a state
 * string and lists of bikes, parks and geo parks, and each item keeps its coordinates as JSON
 * strings. The bike and park getters turn those strings into Float on every call, and the setters
 * turn a Float back into text, so a bad or missing coordinate fails only when it is read. Kiosk
 * points are a separate shape that holds Double coordinates directly.
 */
package com.lorvara.bike.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payload sits under "data"; if that key is absent, getData returns null, so callers must
 * check before reaching the lists.
 */
public class BikeBean extends CommonBean {
    @Expose

    @SerializedName("data")
    private BikeBeanDetail data;

    public BikeBeanDetail getData() {
        return data;
    }

    public void setData(BikeBeanDetail data) {
        this.data = data;
    }

    /**
     * One parking spot. Its "parks" value is kept as text in freeSpace, while capacity, radius and
     * stayIn are boxed Integers that stay null when their key is missing, so unboxing them without
     * a check throws.
     */
    public class ParkLatLonPointBean {
        @Expose
        @SerializedName("parks")
        private String freeSpace;

        @Expose
        @SerializedName("capacity")
        private Integer capacity;

        @Expose
        @SerializedName("description")
        private String desc;

        @Expose
        @SerializedName("lon")
        private String lon;

        @Expose
        @SerializedName("lat")
        private String lat;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("radius")
        private Integer radius;

        @Expose
        @SerializedName("stay_in")
        private Integer stayIn;

        /**
         * Parses the stored text each time. Float.valueOf throws NumberFormatException for
         * non-numeric text and NullPointerException when lon was never set. Float keeps about
         * seven significant digits, so "114.1234567" comes back as roughly 114.12346.
         */
        public Float getLon() {
            return Float.valueOf(lon);
        }

        /**
         * Stores the Float's text form, e.g. 22.3f becomes "22.3". A null argument goes through
         * String.valueOf(Object) and is stored as "null", which the getter then fails to parse.
         */
        public void setLon(Float lon) {
            this.lon = String.valueOf(lon);
        }

        public Float getLat() {
            return Float.valueOf(lat);
        }

        public void setLat(Float lat) {
            this.lat = String.valueOf(lat);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFreeSpace() {
            return freeSpace;
        }

        public void setFreeSpace(String freeSpace) {
            this.freeSpace = freeSpace;
        }

        public Integer getRadius() {
            return radius;
        }

        public void setRadius(Integer radius) {
            this.radius = radius;
        }

        public Integer getCapacity() {
            return capacity;
        }

        public void setCapacity(Integer capacity) {
            this.capacity = capacity;
        }

        public Integer getStayIn() {
            return stayIn;
        }

        public void setStayIn(Integer stayIn) {
            this.stayIn = stayIn;
        }
    }

    /**
     * A kiosk on the map: its position and Chinese name.
     */
    public class KioskLatLonPointBean {
        /**
         * Coordinates are Doubles straight from the JSON, so the getters do no parsing and a
         * missing value simply reads as null.
         */
        @Expose
        @SerializedName("lat")
        private Double lat;

        @Expose
        @SerializedName("lon")
        private Double lon;

        @Expose
        @SerializedName("title_hk")
        private String titleHk;

        public Double getLat() {
            return lat;
        }

        public Double getLon() {
            return lon;
        }

        public String getTitleHk() {
            return titleHk;
        }
    }

    public class BikeLatLonPointBean {
        @Expose
        @SerializedName("model")
        private String model;

        @Expose
        @SerializedName("position_accuracy")
        private String positionAccuracy;

        @Expose
        @SerializedName("connect_type")
        private String connectType;

        private String id;

        private int card;

        @Expose
        @SerializedName("lon")
        private String lon;

        @Expose
        @SerializedName("lat")
        private String lat;

        /**
         * The JSON key "type" lands in coordsType.
         */
        @Expose
        @SerializedName("type")
        private String coordsType;

        @Expose
        @SerializedName("special_icon")
        private String specialIcon;

        @Expose
        @SerializedName("parking_img")
        private String parkingImg;
        @Expose
        @SerializedName("parking_img_updated_at")
        private String parkingImgUpdatedAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCard() {
            return card;
        }

        public void setCard(int card) {
            this.card = card;
        }

        public Float getLon() {
            return Float.valueOf(lon);
        }

        public void setLon(Float lon) {
            this.lon = String.valueOf(lon);
        }

        public Float getLat() {
            return Float.valueOf(lat);
        }

        public void setLat(Float lat) {
            this.lat = String.valueOf(lat);
        }

        public String getCoordsType() {
            return coordsType;
        }

        public void setCoordsType(String coordsType) {
            this.coordsType = coordsType;
        }

        public String getSpecialIcon() {
            return specialIcon;
        }

        public void setSpecialIcon(String specialIcon) {
            this.specialIcon = specialIcon;
        }

        /**
         * True only for card == 1 with a non-null, non-empty specialIcon: card 1 with "" gives
         * false, and card 2 with an icon also gives false.
         */
        public boolean isSpecialIcon() {
            return (card == 1 && !TextUtils.isEmpty(this.specialIcon));
        }

        public String getParkingImg() {
            return parkingImg;
        }

        public void setParkingImg(String parkingImg) {
            this.parkingImg = parkingImg;
        }

        public String getParkingImgUpdatedAt() {
            return parkingImgUpdatedAt;
        }

        public void setParkingImgUpdatedAt(String parkingImgUpdatedAt) {
            this.parkingImgUpdatedAt = parkingImgUpdatedAt;
        }

        public String getConnectType() {
            return connectType;
        }

        public void setConnectType(String connectType) {
            this.connectType = connectType;
        }

        public String getPositionAccuracy() {
            return positionAccuracy;
        }

        public void setPositionAccuracy(String positionAccuracy) {
            this.positionAccuracy = positionAccuracy;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }

    /**
     * parklist and geoparklist share the park item type; any list whose key is missing stays null
     * rather than empty.
     */
    public class BikeBeanDetail {

        @Expose
        @SerializedName("state")
        private String state;

        @Expose
        @SerializedName("bikelist")
        private List<BikeLatLonPointBean> bikeList;

        @Expose
        @SerializedName("parklist")
        private List<ParkLatLonPointBean> parkList;

        @Expose
        @SerializedName("geoparklist")
        private List<ParkLatLonPointBean> geoParkList;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<BikeLatLonPointBean> getBikeList() {
            return bikeList;
        }

        public void setBikeList(List<BikeLatLonPointBean> bikeList) {
            this.bikeList = bikeList;
        }

        public List<ParkLatLonPointBean> getParkList() {
            return parkList;
        }

        public void setParkList(List<ParkLatLonPointBean> parkList) {
            this.parkList = parkList;
        }

        public List<ParkLatLonPointBean> getGeoParkList() {
            return geoParkList;
        }

        public void setGeoParkList(List<ParkLatLonPointBean> geoParkList) {
            this.geoParkList = geoParkList;
        }
    }

}
