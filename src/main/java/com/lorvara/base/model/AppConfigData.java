/*
 * Top-level config object that Gson maps from JSON. Its one exposed field takes the "region" key
 * and holds region availability flags; the class is Serializable so it can be passed between
 * components.
 */
package com.lorvara.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppConfigData implements Serializable {
    @SerializedName("region")
    @Expose
    private RegionAvailability region;

    public RegionAvailability getRegion() {
        return region;
    }

    public void setRegion(RegionAvailability region) {
        this.region = region;
    }
}
