/*
 * Gson-mapped reply that wraps one bike's details under "data": ids, state and power are ints,
 * while codes, lock times and notes are strings passed through unchanged.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * getData returns null when the reply has no "data" key.
 */
public class BikeInfoBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private BikeInfoDetail data;

    public BikeInfoDetail getData() {
        return data;
    }

    public void setData(BikeInfoDetail data) {
        this.data = data;
    }

    public class BikeInfoDetail {
        /**
         * The int fields read 0 when their key is missing, so an absent user_id, bike_state or
         * power can't be told apart from a real 0.
         */
        @Expose
        @SerializedName("user_id")
        private int userId;
        @Expose
        @SerializedName("bike_state")
        private int bikeState;
        @Expose
        @SerializedName("power")
        private int power;
        /**
         * key_id and bike_code are kept as strings, so leading zeros or letters survive exactly as
         * sent.
         */
        @Expose
        @SerializedName("key_id")
        private String keyId;
        @Expose
        @SerializedName("bike_code")
        private String bikeCode;
        @Expose
        @SerializedName("open_state")
        private String openState;
        /**
         * last_lock_at and last_lock_at_date are two separate keys stored as text; neither is
         * derived from or checked against the other.
         */
        @Expose
        @SerializedName("last_lock_at")
        private String lastLockAt;
        @Expose
        @SerializedName("last_lock_at_date")
        private String lastLockAtDateString;
        @Expose
        @SerializedName("remark")
        private String remark;
        @Expose
        @SerializedName("helper_note")
        private String helperNote;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getBikeState() {
            return bikeState;
        }

        public void setBikeState(int bikeState) {
            this.bikeState = bikeState;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getBikeCode() {
            return bikeCode;
        }

        public void setBikeCode(String bikeCode) {
            this.bikeCode = bikeCode;
        }

        public String getOpenState() {
            return openState;
        }

        public void setOpenState(String openState) {
            this.openState = openState;
        }

        public String getLastLockAtDateString() {
            return lastLockAtDateString;
        }

        public void setLastLockAtDateString(String lastLockAtDateString) {
            this.lastLockAtDateString = lastLockAtDateString;
        }

        public String getLastLockAt() {
            return lastLockAt;
        }

        public void setLastLockAt(String lastLockAt) {
            this.lastLockAt = lastLockAt;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHelperNote() {
            return helperNote;
        }

        public void setHelperNote(String helperNote) {
            this.helperNote = helperNote;
        }
    }
}
