/*
 * Gson mapping that reads a response's "data" key into a HomeViewConfig; it stays null when the
 * key is missing.
 */
package com.lorvara.base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.base.model.HomeViewConfig;

public class HomeViewConfigBean {

    @SerializedName("data")
    @Expose
    private HomeViewConfig viewConfig;

    public HomeViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setViewConfig(HomeViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }
}
