/*
 * Holds a push message as Gson fills it from JSON: a title, an image link, a detail link, a
 * navigate string, an action string and a map of string parameters. It implements Serializable and
 * does not extend CommonBean, so it carries only these six fields.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization of this object also needs the map instance stored in params to be
 * serializable.
 */
public class PushBean implements Serializable {
    @SerializedName("title")
    @Expose
    private String pushTitle;
    @SerializedName("msg_img")
    @Expose
    private String pushImageUrl;
    @SerializedName("msg_url")
    @Expose
    private String pushDetailUrl;
    @SerializedName("navigate")
    @Expose
    private String navigate;
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * Each value is read as a string: a JSON number or boolean arrives as its text, but a nested
     * object or array makes the Gson parse fail.
     */
    @SerializedName("params")
    @Expose
    private Map<String,String> params;

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushImageUrl() {
        return pushImageUrl;
    }

    public void setPushImageUrl(String pushImageUrl) {
        this.pushImageUrl = pushImageUrl;
    }

    public String getPushDetailUrl() {
        return pushDetailUrl;
    }

    public void setPushDetailUrl(String pushDetailUrl) {
        this.pushDetailUrl = pushDetailUrl;
    }

    public String getNavigate() {
        return navigate;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map<String,String> getParams() {
        return params;
    }

    public void setParams(Map<String,String> params) {
        this.params = params;
    }
}
