/*
 * Response with one boolean, "is_repeat_use_bike", on top of the fields inherited from CommonBean.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepeatUseBikeBean extends CommonBean{

    /**
     * A missing key leaves the default false.
     */
    @SerializedName("is_repeat_use_bike")
    @Expose
    private boolean repeatUseBike;

    public boolean isRepeatUseBike() {
        return repeatUseBike;
    }

    public void setRepeatUseBike(boolean repeatUseBike) {
        this.repeatUseBike = repeatUseBike;
    }
}
