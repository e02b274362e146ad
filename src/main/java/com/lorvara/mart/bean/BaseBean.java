/*
 * Gson can fill data as T only when given the full parameterized type, such as through a
 * TypeToken, since erasure hides T at runtime.
 */
package com.lorvara.mart.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Shop API answer: status 1 is success, data of type T, curtime the server time.
 */
public class BaseBean<T> implements Serializable {

    @Expose
    @SerializedName("status")
    private int status;

    /**
     * msg may be null when the server sends none.
     */
    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Without the full type, Gson reads data as maps and lists instead of T.
     */
    @Expose
    @SerializedName("data")
    private T data;

    @Expose
    @SerializedName("curtime")
    private Date curtime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Date getCurtime() {
        return curtime;
    }

    public void setCurtime(Date curtime) {
        this.curtime = curtime;
    }
}
