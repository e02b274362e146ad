/*
 * Gson model for a kiosk details response: the inherited CommonBean fields plus a data object
 * holding per-type bike counts, opening hours, a hotline and a link. Callers read getData() first,
 * which is null when the response has no data key, and each list inside may likewise be null
 * rather than empty.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  站点详细资料
 */
public class KioskDetailBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private KioskDetailData data;

    public KioskDetailData getData() {
        return data;
    }

    public void setData(KioskDetailData data) {
        this.data = data;
    }

    /**
     * Payload under data; both lists keep the order they had in the JSON, and hotline and link are
     * kept as plain strings.
     */
    public static class KioskDetailData {
        @Expose
        @SerializedName("ava_bike_list")
        private List<AvaBike> avaBikeList;
        @Expose
        @SerializedName("open_hour_list")
        private List<OpenHour> openHourList;
        @Expose
        @SerializedName("hotline")
        private String hotline;
        @Expose
        @SerializedName("link")
        private String link;

        public List<AvaBike> getAvaBikeList() {
            return avaBikeList;
        }

        public void setAvaBikeList(List<AvaBike> avaBikeList) {
            this.avaBikeList = avaBikeList;
        }

        public List<OpenHour> getOpenHourList() {
            return openHourList;
        }

        public void setOpenHourList(List<OpenHour> openHourList) {
            this.openHourList = openHourList;
        }

        public String getHotline() {
            return hotline;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * One opening-hours row; days, start and end are kept as raw strings, so any parsing of day
     * ranges or times is left to the caller.
     */
    public static class OpenHour {

        @Expose
        @SerializedName("days")
        private String days;
        @Expose
        @SerializedName("start_open")
        private String startOpen;
        @Expose
        @SerializedName("end_open")
        private String endOpen;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getStartOpen() {
            return startOpen;
        }

        public void setStartOpen(String startOpen) {
            this.startOpen = startOpen;
        }

        public String getEndOpen() {
            return endOpen;
        }

        public void setEndOpen(String endOpen) {
            this.endOpen = endOpen;
        }
    }

    /**
     * Two int counts for one bikeType, read from ava_bike and total_bike; a missing key leaves 0,
     * so an absent count reads the same as a real 0.
     */
    public static class AvaBike {
        @Expose
        @SerializedName("ava_bike")
        private int avaBike;
        @Expose
        @SerializedName("bike_type")
        private String bikeType;
        @Expose
        @SerializedName("total_bike")
        private int totalBike;

        public String getBikeType() {
            return bikeType;
        }

        public void setBikeType(String bikeType) {
            this.bikeType = bikeType;
        }

        public int getTotalBike() {
            return totalBike;
        }

        public void setTotalBike(int totalBike) {
            this.totalBike = totalBike;
        }

        public int getAvaBike() {
            return avaBike;
        }

        public void setAvaBike(int avaBike) {
            this.avaBike = avaBike;
        }
    }
}
