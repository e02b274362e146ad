package com.lorvara.base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.base.model.Message;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the rider's messages and their total.
 */
public class MessageBean implements Serializable {

    @Expose
    @SerializedName("data")
    private List<Message> data;

    @Expose
    @SerializedName("total")
    private int total;

    public List<Message> getData() {
        return data;
    }

    public void setData(List<Message> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
