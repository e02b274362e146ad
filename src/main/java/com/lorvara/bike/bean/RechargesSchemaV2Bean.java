/*
 * Gson response wrapper that keeps packages as a raw JsonElement, so the caller must check whether
 * it is an array, an object or JSON null before converting it.
 */
package com.lorvara.bike.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * package recharge schema v2
 */
public class RechargesSchemaV2Bean extends CommonBean {

    @Expose
    @SerializedName("data")
    private Detail data;

    /**
     * end_time sits beside data rather than inside it, and is kept as unparsed text.
     */
    @Expose
    @SerializedName("end_time")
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
     * Detail wraps only that one element and is null when the data key is missing.
     */
    public static class Detail {
        @Expose
        @SerializedName("packages")
        private JsonElement packages;

        public void setPackages(JsonElement packages) {
            this.packages = packages;
        }

        public JsonElement getPackages() {
            return packages;
        }
    }
}
