/*
 * Reads the signed-in rider's account: the reply's "data" object is parsed straight into a User
 * from the base model.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.base.model.User;

/**
 * The signed-in rider's account.
 */
public class UserInfoBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private User userData;

    public User getUserData() {
        return userData;
    }

    public void setUserData(User userData) {
        this.userData = userData;
    }
}
