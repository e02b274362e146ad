package com.lorvara.bike.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of sending feedback (data: the saved report, an object) or a feedback image (data: its
 * URL, a string).
 */
public class FeedBackCallBackV2Bean extends CommonBean {

    @Expose
    @SerializedName("data")
    private JsonElement data;

    /** The image's URL; null when data is not a string. */
    public String getData() {
        return data != null && data.isJsonPrimitive() ? data.getAsString() : null;
    }

    public void setData(String data) {
        this.data = data == null ? null : new JsonPrimitive(data);
    }
}
