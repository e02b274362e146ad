/*
 * Response with a "data" object that holds raw options and a list of RechargePackage entries, plus
 * an "end_time" string at the top level beside "data".
 */
package com.lorvara.bike.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeSchemaBean extends CommonBean {

    @SerializedName("data")
    @Expose
    private Detail data;

    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;

    public void setData(Detail data) {
        this.data = data;
    }

    public Detail getData() {
        return data;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Static nested, so a Detail holds no reference to an enclosing RechargeSchemaBean and can be
     * built on its own.
     */
    public static class Detail {

        /**
         * Kept as an unparsed JsonElement, so it may be an object, array or primitive, and its
         * shape is left to whoever reads it.
         */
        @SerializedName("options")
        @Expose
        private JsonElement options;

        /**
         * Null when "packages" is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("packages")
        @Expose
        private List<RechargePackage> rechargePackage;

        public void setOptions(JsonElement options) {
            this.options = options;
        }
        public JsonElement getOptions() {
            return options;
        }

        public List<RechargePackage> getRechargePackage() {
            return rechargePackage;
        }

        public void setRechargePackage(List<RechargePackage> rechargePackage) {
            this.rechargePackage = rechargePackage;
        }
    }
}
