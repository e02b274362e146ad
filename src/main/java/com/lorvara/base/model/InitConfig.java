/*
 * Maps the start-up JSON into login and voice flags, the tab list, the index view, a nested
 * AppConfig and a list of announcements. Gson fills every field from its annotated key; the class
 * only stores values and hands back the same references. A missing boolean key leaves its flag
 * false, and a missing object or list key leaves it null.
 */
package com.lorvara.base.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.bike.core.model.config.NameActionViewConfig;
import com.lorvara.bike.core.model.config.NameDataViewConfig;

import java.util.List;

public class InitConfig {
    /**
     * Unlike the other fields, useGoogleVoice and useSmsLogin are public, so they can be read or
     * written directly as well as through isUseGoogleVoice and isUseSmsLogin.
     */
    @Expose @SerializedName("use_google_voice") public boolean useGoogleVoice;
    @Expose @SerializedName("require_login") private boolean requireLogin;
    @Expose @SerializedName("use_sms_login") public boolean useSmsLogin;
    @Expose @SerializedName("tabs") private List<NameActionViewConfig> tabs;
    @Expose @SerializedName("index_view") private NameDataViewConfig indexView;
    @Expose @SerializedName("config") private AppConfig configs;
    /**
     * Announcements stay untyped JsonObject entries, so each reader picks out its own members.
     */
    @Expose @SerializedName("announcement") private List<JsonObject> announcementList;

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    public List<NameActionViewConfig> getTabs() {
        return tabs;
    }

    public void setTabs(List<NameActionViewConfig> tabs) {
        this.tabs = tabs;
    }

    public NameDataViewConfig getIndexView() {
        return indexView;
    }

    public void setIndexView(NameDataViewConfig indexView) {
        this.indexView = indexView;
    }

    public AppConfig getConfigs() {
        return configs;
    }

    public void setConfigs(AppConfig configs) {
        this.configs = configs;
    }

    public List<JsonObject> getAnnouncementList() {
        return announcementList;
    }

    public void setAnnouncementList(List<JsonObject> announcementList) {
        this.announcementList = announcementList;
    }

    public void setUseGoogleVoice(boolean useGoogleVoice) {
        this.useGoogleVoice = useGoogleVoice;
    }

    public boolean isUseGoogleVoice() {
        return useGoogleVoice;
    }

    public void setUseSmsLogin(boolean useSmsLogin) {
        this.useSmsLogin = useSmsLogin;
    }

    public boolean isUseSmsLogin() {
        return useSmsLogin;
    }
}
