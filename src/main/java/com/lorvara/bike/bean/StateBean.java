package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Plain answer: status, msg and the resulting state in data.
 */
public class StateBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private State state;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * The resulting state, such as 1 when a pay password is set and 2 when none is.
     */
    public static class State implements Serializable {

        @Expose
        @SerializedName("state")
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
