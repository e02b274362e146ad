/*
 * Holds a bike number as a mutable event value, set by the constructor and changeable through the
 * setter.
 */
package com.lorvara.bike.bean.event;

public class ManualInputEvent {

    private String bikeNumber;

    public ManualInputEvent(String bikeNumber) {
        this.bikeNumber = bikeNumber;
    }

    public String getBikeNumber() {
        return bikeNumber;
    }

    public void setBikeNumber(String bikeNumber) {
        this.bikeNumber = bikeNumber;
    }
}
