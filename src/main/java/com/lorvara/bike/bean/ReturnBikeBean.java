/*
 * Response whose "data" object carries a state string, money and time values kept as strings, and
 * two integer counts, all read through getReturnBikeDetail(), which returns null when "data" is
 * missing.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReturnBikeBean extends CommonBean {

    @SerializedName("data")
    @Expose
    private ReturnBikeDetail returnBikeDetail;

    public ReturnBikeDetail getReturnBikeDetail() {
        return returnBikeDetail;
    }

    public void setReturnBikeDetail(ReturnBikeDetail returnBikeDetail) {
        this.returnBikeDetail = returnBikeDetail;
    }




    /**
     * Several Java names differ from their JSON keys, so trace them by key: "ride_time" fills
     * endTotalTime, "money" fills remainMoney, "card_count" fills leftFreeTime and "use_cards"
     * fills usedFreeTime.
     */
    public class ReturnBikeDetail{

        @SerializedName("state")
        @Expose
        private String returnBikeState;

        /**
         * Money values stay strings exactly as sent, so any arithmetic on them has to parse them
         * first.
         */
        @SerializedName("order_money")
        @Expose
        private String orderMoney;

        @SerializedName("ride_time")
        @Expose
        private String endTotalTime;

        @SerializedName("money")
        @Expose
        private String remainMoney;

        /**
         * Int counts read 0 when their key is missing, which looks the same as a real zero.
         */
        @SerializedName("card_count")
        @Expose
        private int leftFreeTime;

        @SerializedName("use_cards")
        @Expose
        private int usedFreeTime;

        public String getReturnBikeState() {
            return returnBikeState;
        }

        public void setReturnBikeState(String returnBikeState) {
            this.returnBikeState = returnBikeState;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public String getEndTotalTime() {
            return endTotalTime;
        }

        public void setEndTotalTime(String endTotalTime) {
            this.endTotalTime = endTotalTime;
        }

        public String getRemainMoney() {
            return remainMoney;
        }

        public void setRemainMoney(String remainMoney) {
            this.remainMoney = remainMoney;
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
    }
}
