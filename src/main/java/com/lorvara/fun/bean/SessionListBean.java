/*
 * Reads the sessions from data, with BaseBean's msg and errors. Unlike the other list beans it has
 * no total, and the list is null when data is absent.
 */
package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.Session;

import java.util.List;

/**
 * The sessions of an activity.
 */
public class SessionListBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private List<Session> sessions;

    public List<Session> getSessions() {
        return sessions;
    }

    public void setSessions(List<Session> sessions) {
        this.sessions = sessions;
    }
}
