package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.ApiErrors;

import java.io.Serializable;

/**
 * Envelope of the activity and shop APIs: the message and errors of a failed request.
 */
public class BaseBean implements Serializable {

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("errors")
    private ApiErrors errors;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ApiErrors getErrors() {
        return errors;
    }

    public void setErrors(ApiErrors errors) {
        this.errors = errors;
    }
}
