/*
 * Response whose "data" object holds one integer "code", read through
 * getUserStatusDetail().getCode().
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStatusBean extends CommonBean {

    @SerializedName("data")
    @Expose
    private ChargeBefore userStatusDetail;

    public ChargeBefore getUserStatusDetail() {
        return userStatusDetail;
    }

    public void setUserStatusDetail(ChargeBefore userStatusDetail) {
        this.userStatusDetail = userStatusDetail;
    }

    /**
     * Has a getter but no setter, so outside Gson parsing the code cannot be changed through this
     * class; a missing key leaves 0.
     */
    public class ChargeBefore{

        @SerializedName("code")
        @Expose
        private int code;

        public int getCode() {
            return code;
        }
    }
}
