package com.lorvara.base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.base.model.ActivityCenterItem;

import java.io.Serializable;
import java.util.List;

/**
 * The activity centre's items.
 */
public class ActivityCenterListBean implements Serializable {

    @Expose
    @SerializedName("activelist")
    private List<ActivityCenterItem> activelist;

    public List<ActivityCenterItem> getActivelist() {
        return activelist;
    }

    public void setActivelist(List<ActivityCenterItem> activelist) {
        this.activelist = activelist;
    }
}
