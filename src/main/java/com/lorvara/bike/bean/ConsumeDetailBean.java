/*
 * Decodes a ride-history answer: Gson maps the data array onto ConsumeDetail records, and each
 * @SerializedName renames a JSON key to the Java field below it. Most values stay as the text that
 * was sent, so callers parse times and amounts themselves. Three getters do more than return a
 * field: isFreeRide() and isTestRide() turn 0/1 integers into booleans, and isRideCredit() folds a
 * flag and two counters into one answer. The free and test setters write back in the same 0/1
 * form.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of ride and spending records.
 */
public class ConsumeDetailBean extends CommonBean {

    /**
     * Null when the answer carries no data key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<ConsumeDetail> consumeDetailList;

    public List<ConsumeDetail> getConsumeDetailList() {
        return consumeDetailList;
    }

    public void setConsumeDetailList(List<ConsumeDetail> consumeDetailList) {
        this.consumeDetailList = consumeDetailList;
    }

    /**
     * One ride or spending record, in the shape that ridelist sends (the names and 0/1 flags that the
     * newer ConsumeDetailItemModel reads). Times are "yyyy-MM-dd HH:mm:ss" text, money is text.
     */
    public static class ConsumeDetail implements Serializable {

        /**
         * Holds the record's id key despite the plural name, kept as text.
         */
        @Expose
        @SerializedName("id")
        private String rideIds;

        @Expose
        @SerializedName("bike_code")
        private String bikeNumber;

        @Expose
        @SerializedName("time_start")
        private String startTime;

        @Expose
        @SerializedName("time_end")
        private String endTime;

        /**
         * Amount as text. No parsing or rounding happens in this class.
         */
        @Expose
        @SerializedName("order_money")
        private String consumeMoney;

        @Expose
        @SerializedName("coupon_offer_money")
        private String couponOfferMoney;

        @Expose
        @SerializedName("open_status")
        private String openStatus;

        /**
         * Read only through isRideCredit(), which ORs it with both counters, so false here does
         * not by itself make a ride count as not paid by credit.
         */
        @Expose
        @SerializedName("is_ride_credit")
        private boolean isRideCredit;

        /**
         * Defaults to 0 when the key is absent; a positive value alone makes isRideCredit() true.
         */
        @Expose
        @SerializedName("order_ride_credit")
        private int rideCredit;

        /**
         * Second counter with the same effect: any positive value makes isRideCredit() true.
         */
        @Expose
        @SerializedName("order_fwd_ride_credit")
        private int fwdRideCredit;

        @Expose
        @SerializedName("chg_ride_credit")
        private String chgRideCredit;

        /**
         * 0/1 integer on the wire; only exactly 1 reads as free, so 2 or -1 reads as not free.
         */
        @Expose
        @SerializedName("is_free_ride")
        private int isFreeRide;

        /**
         * Same 0/1 encoding as is_free_ride, read through isTestRide().
         */
        @Expose
        @SerializedName("is_test_ride")
        private int isTestRide;

        @Expose
        @SerializedName("credit")
        private String creditValue;

        /**
         * Numbers rather than text, unlike the money fields; 0.0 when the key is absent.
         */
        @Expose
        @SerializedName("calorie")
        private double calorie;

        @Expose
        @SerializedName("distance")
        private double distance;

        public String getRideIds() {
            return rideIds;
        }

        public void setRideIds(String rideIds) {
            this.rideIds = rideIds;
        }

        public String getBikeNumber() {
            return bikeNumber;
        }

        public void setBikeNumber(String bikeNumber) {
            this.bikeNumber = bikeNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getConsumeMoney() {
            return consumeMoney;
        }

        public void setConsumeMoney(String consumeMoney) {
            this.consumeMoney = consumeMoney;
        }

        public String getCouponOfferMoney() {
            return couponOfferMoney;
        }

        public void setCouponOfferMoney(String couponOfferMoney) {
            this.couponOfferMoney = couponOfferMoney;
        }

        public String getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(String openStatus) {
            this.openStatus = openStatus;
        }

        /**
         * Example: with is_ride_credit absent (false), order_ride_credit 0 and
         * order_fwd_ride_credit 2, the result is true. With all three at their defaults, the
         * result is false.
         */
        public boolean isRideCredit() {
            // ridelist sends only the counters; a ride paid by a credit has one of them positive.
            return isRideCredit || rideCredit > 0 || fwdRideCredit > 0;
        }

        /**
         * Sets only the flag, so setRideCredit(false) still leaves isRideCredit() true while
         * either counter is positive. The int overload below sets order_ride_credit instead; which
         * one runs is picked by the argument's type.
         */
        public void setRideCredit(boolean isRideCredit) {
            this.isRideCredit = isRideCredit;
        }

        public int getRideCredit() {
            return rideCredit;
        }

        public void setRideCredit(int rideCredit) {
            this.rideCredit = rideCredit;
        }

        public int getFwdRideCredit() {
            return fwdRideCredit;
        }

        public void setFwdRideCredit(int fwdRideCredit) {
            this.fwdRideCredit = fwdRideCredit;
        }

        public String getChgRideCredit() {
            return chgRideCredit;
        }

        public void setChgRideCredit(String chgRideCredit) {
            this.chgRideCredit = chgRideCredit;
        }

        public boolean isFreeRide() {
            return isFreeRide == 1;
        }

        /**
         * Writes 1 or 0, so isFreeRide() returns exactly the boolean given.
         */
        public void setFreeRide(boolean isFreeRide) {
            this.isFreeRide = isFreeRide ? 1 : 0;
        }

        public boolean isTestRide() {
            return isTestRide == 1;
        }

        /**
         * Writes 1 or 0, so the value goes back out in the same integer form the server sends.
         */
        public void setTestRide(boolean isTestRide) {
            this.isTestRide = isTestRide ? 1 : 0;
        }

        public String getCreditValue() {
            return creditValue;
        }

        public void setCreditValue(String creditValue) {
            this.creditValue = creditValue;
        }

        public double getCalorie() {
            return calorie;
        }

        public void setCalorie(double calorie) {
            this.calorie = calorie;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
