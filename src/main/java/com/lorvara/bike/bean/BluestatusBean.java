package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bluetooth status of a bike looked up by its code.
 */
public class BluestatusBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private BluetoothBean.DataBean data;

    public BluetoothBean.DataBean getData() {
        return data;
    }

    public void setData(BluetoothBean.DataBean data) {
        this.data = data;
    }
}
