/*
 * Gson parses the ride state answer into this bean. The top level carries the server time, one
 * detail in data and a list of details in data_list, all of the same BikingStateDetail type. Many
 * of the detail's Java names differ from the JSON keys, so search by the SerializedName value when
 * tracing a field back to the response. Its Bluetooth values reuse BluetoothBean.ExtraData, the
 * same type the unlock answer uses.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * State of the rider's current rides: curtime is the server time, data the active ride and data_list every ride of a multi-ride session.
 */
public class BikingStateBean extends CommonBean {

    /**
     * Parsed as an int, and a missing key leaves 0 rather than null, so an absent time cannot be
     * told apart from a zero.
     */
    @Expose
    @SerializedName("curtime")
    private int currentTime;

    /**
     * Null when data is missing; it is parsed on its own and has no link to any element of
     * bikingStateDetails.
     */
    @Expose
    @SerializedName("data")
    private BikingStateDetail bikingStateDetail;

    /**
     * Null, not an empty list, when data_list is absent.
     */
    @Expose
    @SerializedName("data_list")
    private List<BikingStateDetail> bikingStateDetails;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public BikingStateDetail getBikingStateDetail() {
        return bikingStateDetail;
    }

    public void setBikingStateDetail(BikingStateDetail bikingStateDetail) {
        this.bikingStateDetail = bikingStateDetail;
    }

    public List<BikingStateDetail> getBikingStateDetails() {
        return bikingStateDetails;
    }

    public void setBikingStateDetails(List<BikingStateDetail> bikingStateDetails) {
        this.bikingStateDetails = bikingStateDetails;
    }

    /**
     * One ride. ride_time is the seconds ridden so far; bluetooth_extra holds the lock's connection values.
     */
    public static class BikingStateDetail implements Serializable {

        /**
         * Key id, read as a string even when it is sent as a number.
         */
        @Expose
        @SerializedName("id")
        private String rideId;

        /**
         * time_start and time_end are strings as sent; nothing here parses them into times.
         */
        @Expose
        @SerializedName("time_start")
        private String timeStart;

        @Expose
        @SerializedName("time_end")
        private String timeEnd;

        /**
         * ride_status is a string here but an int in BluetoothBean.DataBean, so the two cannot be
         * compared directly.
         */
        @Expose
        @SerializedName("ride_status")
        private String rideStatus;

        /**
         * Key ride_time, held as an int: a value of 125 reads as 2 minutes 5 seconds.
         */
        @Expose
        @SerializedName("ride_time")
        private int bikingTime;

        /**
         * Key key_type, kept as lockType.
         */
        @Expose
        @SerializedName("key_type")
        private String lockType;

        /**
         * Key pay_time, kept as endTotalTime and as a string.
         */
        @Expose
        @SerializedName("pay_time")
        private String endTotalTime;

        /**
         * order_money stays a string, while card_balance and coupon_offer_money below are doubles.
         */
        @Expose
        @SerializedName("order_money")
        private String orderMoney;

        /**
         * Whole-number ride credits; a missing key gives 0.
         */
        @Expose
        @SerializedName("order_fwd_ride_credit")
        private int fwdRideCredit;

        @Expose
        @SerializedName("order_ride_credit")
        private int rideCredit;

        /**
         * bike_code and bike_number below are separate keys, each kept as a string.
         */
        @Expose
        @SerializedName("bike_code")
        private String bikeCode;

        /**
         * Key card_count maps to leftFreeTime, and use_cards maps to usedFreeTime; both are ints.
         */
        @Expose
        @SerializedName("card_count")
        private int leftFreeTime;

        @Expose
        @SerializedName("use_cards")
        private int usedFreeTime;

        /**
         * Key money, kept as remainMoney.
         */
        @Expose
        @SerializedName("money")
        private String remainMoney;

        /**
         * The doubles take fractions from the JSON as sent, with no rounding here.
         */
        @Expose
        @SerializedName("card_balance")
        private double cardBalance;

        @Expose
        @SerializedName("coupon_offer_money")
        private double couponOfferMoney;

        /**
         * An int, 0 when hold_car_expiry_at is missing.
         */
        @Expose
        @SerializedName("hold_car_expiry_at")
        private int holdCarExpiryAt;

        /**
         * A missing day_pass reads as false; its getter is getDayPass, not isDayPass.
         */
        @Expose
        @SerializedName("day_pass")
        private boolean dayPass;

        /**
         * Key d_score, accessed through getDScore and setDScore.
         */
        @Expose
        @SerializedName("d_score")
        private int dScore;

        /**
         * From model through bluetooth_extra_encrypt, leaving out the questionnaire fields, the
         * keys and types match BluetoothBean.DataBean, so the same values can be read from either
         * bean.
         */
        @Expose
        @SerializedName("model")
        private String model;

        @Expose
        @SerializedName("connect_type")
        private String connectType;

        @Expose
        @SerializedName("questionnaire_url")
        private String questionnaireUrl;

        /**
         * questionnaire_image comes alongside questionnaire_url; BikingBean has the url but no
         * image.
         */
        @Expose
        @SerializedName("questionnaire_image")
        private String questionnaireImage;

        @Expose
        @SerializedName("transport_protocol")
        private String transportProtocol;

        @Expose
        @SerializedName("bike_number")
        private String bikeNumber;

        @Expose
        @SerializedName("lock_id")
        private String lockId;

        /**
         * An int, 0 when light is missing.
         */
        @Expose
        @SerializedName("light")
        private int light;

        /**
         * Shares the ExtraData type with the unlock answer and is null when the key is missing.
         */
        @Expose
        @SerializedName("bluetooth_extra")
        private BluetoothBean.ExtraData bluetoothExtra;

        /**
         * Kept as the string sent; this bean does not turn it into an ExtraData.
         */
        @Expose
        @SerializedName("bluetooth_extra_encrypt")
        private String bluetoothExtraEncrypt;

        public String getRideId() {
            return rideId;
        }

        public void setRideId(String rideId) {
            this.rideId = rideId;
        }

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public String getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
        }

        public String getRideStatus() {
            return rideStatus;
        }

        public void setRideStatus(String rideStatus) {
            this.rideStatus = rideStatus;
        }

        public int getBikingTime() {
            return bikingTime;
        }

        public void setBikingTime(int bikingTime) {
            this.bikingTime = bikingTime;
        }

        public String getLockType() {
            return lockType;
        }

        public void setLockType(String lockType) {
            this.lockType = lockType;
        }

        public String getEndTotalTime() {
            return endTotalTime;
        }

        public void setEndTotalTime(String endTotalTime) {
            this.endTotalTime = endTotalTime;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public int getFwdRideCredit() {
            return fwdRideCredit;
        }

        public void setFwdRideCredit(int fwdRideCredit) {
            this.fwdRideCredit = fwdRideCredit;
        }

        public int getRideCredit() {
            return rideCredit;
        }

        public void setRideCredit(int rideCredit) {
            this.rideCredit = rideCredit;
        }

        public String getBikeCode() {
            return bikeCode;
        }

        public void setBikeCode(String bikeCode) {
            this.bikeCode = bikeCode;
        }

        public int getLeftFreeTime() {
            return leftFreeTime;
        }

        public void setLeftFreeTime(int leftFreeTime) {
            this.leftFreeTime = leftFreeTime;
        }

        public int getUsedFreeTime() {
            return usedFreeTime;
        }

        public void setUsedFreeTime(int usedFreeTime) {
            this.usedFreeTime = usedFreeTime;
        }

        public String getRemainMoney() {
            return remainMoney;
        }

        public void setRemainMoney(String remainMoney) {
            this.remainMoney = remainMoney;
        }

        public double getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(double cardBalance) {
            this.cardBalance = cardBalance;
        }

        public double getCouponOfferMoney() {
            return couponOfferMoney;
        }

        public void setCouponOfferMoney(double couponOfferMoney) {
            this.couponOfferMoney = couponOfferMoney;
        }

        public int getHoldCarExpiryAt() {
            return holdCarExpiryAt;
        }

        public void setHoldCarExpiryAt(int holdCarExpiryAt) {
            this.holdCarExpiryAt = holdCarExpiryAt;
        }

        public boolean getDayPass() {
            return dayPass;
        }

        public void setDayPass(boolean dayPass) {
            this.dayPass = dayPass;
        }

        public int getDScore() {
            return dScore;
        }

        public void setDScore(int dScore) {
            this.dScore = dScore;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getConnectType() {
            return connectType;
        }

        public void setConnectType(String connectType) {
            this.connectType = connectType;
        }

        public String getQuestionnaireUrl() {
            return questionnaireUrl;
        }

        public void setQuestionnaireUrl(String questionnaireUrl) {
            this.questionnaireUrl = questionnaireUrl;
        }

        public String getQuestionnaireImage() {
            return questionnaireImage;
        }

        public void setQuestionnaireImage(String questionnaireImage) {
            this.questionnaireImage = questionnaireImage;
        }

        public String getTransportProtocol() {
            return transportProtocol;
        }

        public void setTransportProtocol(String transportProtocol) {
            this.transportProtocol = transportProtocol;
        }

        public String getBikeNumber() {
            return bikeNumber;
        }

        public void setBikeNumber(String bikeNumber) {
            this.bikeNumber = bikeNumber;
        }

        public String getLockId() {
            return lockId;
        }

        public void setLockId(String lockId) {
            this.lockId = lockId;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public BluetoothBean.ExtraData getBluetoothExtra() {
            return bluetoothExtra;
        }

        public void setBluetoothExtra(BluetoothBean.ExtraData bluetoothExtra) {
            this.bluetoothExtra = bluetoothExtra;
        }

        public String getBluetoothExtraEncrypt() {
            return bluetoothExtraEncrypt;
        }

        public void setBluetoothExtraEncrypt(String bluetoothExtraEncrypt) {
            this.bluetoothExtraEncrypt = bluetoothExtraEncrypt;
        }
    }
}
