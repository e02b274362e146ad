/*
 * Reads a page of activities from data and a count from total, along with BaseBean's msg and
 * errors.
 */
package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.Activity;

import java.util.List;

/**
 * A page of activities and their total.
 */
public class ActivityListBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private List<Activity> activities;

    /**
     * total is read separately from the list, so it need not equal activities.size(). It stays 0
     * when the key is absent.
     */
    @Expose
    @SerializedName("total")
    private int total;

    public List<Activity> getActivities() {
        return activities;
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
