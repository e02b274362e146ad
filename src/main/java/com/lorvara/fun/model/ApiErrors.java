/*
 * Carries the two message lists of a failed request, filled by Gson from the JSON keys general and
 * field.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Errors of a failed request: general messages and field messages.
 */
public class ApiErrors implements Serializable {

    /**
     * Either list stays null when its key is missing, so check before iterating.
     */
    @Expose
    @SerializedName("general")
    private List<String> general;

    @Expose
    @SerializedName("field")
    private List<String> field;

    public List<String> getGeneral() {
        return general;
    }

    public void setGeneral(List<String> general) {
        this.general = general;
    }

    public List<String> getField() {
        return field;
    }

    public void setField(List<String> field) {
        this.field = field;
    }
}
