package com.lorvara.base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.ApiErrors;

import java.io.Serializable;

/**
 * Body of a failed request: the message and the errors by field.
 */
public class ErrorBean implements Serializable {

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
