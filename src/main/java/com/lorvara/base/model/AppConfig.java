/*
 * Holds a configuration payload that Gson fills from JSON: the current user, trade settings, ride
 * status, notification and scan-button view configs, and the time of the last user message. It has
 * no logic; each getter returns the stored reference and each setter replaces it, so callers share
 * the same list and objects. It implements Serializable for Java serialization, and InitConfig
 * carries it under its "config" key.
 */
package com.lorvara.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.bike.core.model.config.ActionMsgViewConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AppConfig implements Serializable {
    @Expose @SerializedName("user") private User user;
    @Expose @SerializedName("trade") private TradeInfo tradeInfo;
    @Expose @SerializedName("ride_status") private String rideStatus;
    /**
     * The notifications list stays null when the key is absent, so readers must check before
     * iterating.
     */
    @Expose @SerializedName("notifications") private List<ActionMsgViewConfig> notificationsConfig;
    @Expose @SerializedName("scan_btn") private ActionMsgViewConfig scanButtonConfig;
    @Expose @SerializedName("last_user_message_at") private Date lastUserMessageAt;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public TradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(TradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getRideStatus() {
        return rideStatus;
    }

    public void setRideStatus(String rideStatus) {
        this.rideStatus = rideStatus;
    }

    public List<ActionMsgViewConfig> getNotificationsConfig() {
        return notificationsConfig;
    }

    public void setNotificationsConfig(List<ActionMsgViewConfig> notificationsConfig) {
        this.notificationsConfig = notificationsConfig;
    }

    public ActionMsgViewConfig getScanButtonConfig() {
        return scanButtonConfig;
    }

    public void setScanButtonConfig(ActionMsgViewConfig scanButtonConfig) {
        this.scanButtonConfig = scanButtonConfig;
    }

    public Date getLastUserMessageAt() {
        return lastUserMessageAt;
    }

    public void setLastUserMessageAt(Date lastUserMessageAt) {
        this.lastUserMessageAt = lastUserMessageAt;
    }
}
