/*
 * Reads the rider's saved cards: "data" becomes a DataBean carrying a state string and a
 * "cardlist" array, and each element is a CardlistBean with the card's id, brand and last4.
 * Callers reach a card via getData().getCardlist(), and each step is null if its key is missing.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The rider's saved cards.
 */
public class StripeBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The card list; state "1" when it was read.
     */
    public static class DataBean implements Serializable {

        /**
         * state is a String, so a check for the read case compares against the text "1", not the
         * number 1.
         */
        @Expose
        @SerializedName("state")
        private String state;

        /**
         * Bound to the key "cardlist", all lower case; a reply with other spelling leaves the list
         * null.
         */
        @Expose
        @SerializedName("cardlist")
        private List<CardlistBean> cardlist;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<CardlistBean> getCardlist() {
            return cardlist;
        }

        public void setCardlist(List<CardlistBean> cardlist) {
            this.cardlist = cardlist;
        }

        /**
         * One saved card: its id, brand and last four digits.
         */
        public static class CardlistBean implements Serializable {

            /**
             * id is the only field that tells two cards apart, since brand and last4 can repeat
             * across cards.
             */
            @Expose
            @SerializedName("id")
            private String id;

            @Expose
            @SerializedName("brand")
            private String brand;

            @Expose
            @SerializedName("last4")
            private String last4;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getLast4() {
                return last4;
            }

            public void setLast4(String last4) {
                this.last4 = last4;
            }
        }
    }
}
