/*
 * Represents one message from JSON: a header, body text, an icon type, a raw JSON url object and a
 * creation time. The accessors store and return values without checks.
 */
package com.lorvara.base.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Message {

    /**
     * These are public static final String constants, so the compiler inlines their values into
     * calling classes; a changed value takes effect there only after those classes are recompiled.
     */
    public static final String TYPE_LOCK = "lock";
    public static final String TYPE_CS = "cs";
    public static final String TYPE_PARK = "park";
    public static final String TYPE_PROMOTE = "promote";
    public static final String TYPE_SYSTEM = "system";
    public static final String TYPE_RETURN = "return";
    public static final String TYPE_PAYMENT = "payment";

    /**
     * Fields are package-private, so classes in com.lorvara.base.model can set them directly without
     * the setters.
     */
    @Expose
    @SerializedName("header")
    String header;
    @Expose
    @SerializedName("msg")
    String msg;
    @Expose
    @SerializedName("icon_type")
    String iconType;
    /**
     * The url entry is kept as a raw JsonObject rather than a string, so its members are read by
     * whoever handles the message.
     */
    @Expose
    @SerializedName("url")
    JsonObject urlObject;
    @Expose
    @SerializedName("created_at")
    Date createdAt;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public JsonObject getUrlObject() {
        return urlObject;
    }

    public void setUrlObject(JsonObject urlObject) {
        this.urlObject = urlObject;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
