/*
 * Maps a home-screen JSON payload into the user, the tab configs, the notification configs and the
 * scan-button config. The accessors only store and return references, with no copying or checks,
 * so any field whose key was missing stays null.
 */
package com.lorvara.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.bike.core.model.config.ActionMsgViewConfig;
import com.lorvara.bike.core.model.config.NameActionViewConfig;

import java.util.List;

public class HomeViewConfig {
    @Expose @SerializedName("user") private User user;
    /**
     * Tabs use NameActionViewConfig, the same element type InitConfig reads from its own "tabs"
     * key.
     */
    @Expose @SerializedName("tabs") private List<NameActionViewConfig> tabsConfigs;
    @Expose @SerializedName("notifications") private List<ActionMsgViewConfig> notificationsConfigs;
    /**
     * Keyed "scan_button" here, while AppConfig reads the same type from "scan_btn".
     */
    @Expose @SerializedName("scan_button") private ActionMsgViewConfig scanButtonConfig;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<NameActionViewConfig> getTabsConfigs() {
        return tabsConfigs;
    }

    public void setTabsConfigs(List<NameActionViewConfig> tabsConfigs) {
        this.tabsConfigs = tabsConfigs;
    }

    public List<ActionMsgViewConfig> getNotificationsConfigs() {
        return notificationsConfigs;
    }

    public void setNotificationsConfigs(List<ActionMsgViewConfig> notificationsConfigs) {
        this.notificationsConfigs = notificationsConfigs;
    }

    public ActionMsgViewConfig getScanButtonConfig() {
        return scanButtonConfig;
    }

    public void setScanButtonConfig(ActionMsgViewConfig scanButtonConfig) {
        this.scanButtonConfig = scanButtonConfig;
    }
}
