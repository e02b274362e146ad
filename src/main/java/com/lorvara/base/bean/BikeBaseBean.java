package com.lorvara.base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.bike.bean.CommonBean;

/**
 * Bike API answer whose data is of type T.
 */
public class BikeBaseBean<T> extends CommonBean {

    @Expose
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
