/*
 * Reads one activity from the response's data key, next to BaseBean's msg and errors. getActivity
 * returns null when data is absent.
 */
package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.Activity;


/**
 * One activity.
 */
public class ActivityBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
