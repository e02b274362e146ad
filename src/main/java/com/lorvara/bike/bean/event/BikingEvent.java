package com.lorvara.bike.bean.event;

/**
 * A ride command from the ride panel (lock, unlock, end bill, light control) posted on the event
 * bus; lightStatus goes with the light command.
 */
public class BikingEvent {

    private final String action;
    public int lightStatus;

    public BikingEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }
}
