/*
 * A generic wrapper that Gson fills from a response: the payload under "data" as type T, a "total"
 * count and three timezone strings. Every field carries @Expose and a setter, so an instance can
 * also be built or changed by hand. Keys missing from the JSON leave the defaults, null for the
 * payload and strings and 0 for total. Because the class is Serializable, Java serialization of a
 * filled instance also needs T to be serializable.
 */
package com.lorvara.base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    @SerializedName("data")
    @Expose
    T data;

    @SerializedName("total")
    @Expose
    int total;

    @SerializedName("default_sys_tz")
    @Expose
    String defaultSystemTimezone;

    @SerializedName("sys_tz")
    @Expose
    String systemTimezone;

    @SerializedName("local_tz")
    @Expose
    String localTimezone;


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDefaultSystemTimezone() {
        return defaultSystemTimezone;
    }

    public void setDefaultSystemTimezone(String defaultSystemTimezone) {
        this.defaultSystemTimezone = defaultSystemTimezone;
    }

    public String getSystemTimezone() {
        return systemTimezone;
    }

    public void setSystemTimezone(String systemTimezone) {
        this.systemTimezone = systemTimezone;
    }

    public String getLocalTimezone() {
        return localTimezone;
    }

    public void setLocalTimezone(String localTimezone) {
        this.localTimezone = localTimezone;
    }
}
