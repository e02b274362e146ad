/*
 * Plain holder for one ride record, with a date, a bike number and a time as strings. It has no
 * Gson annotations and no link to CommonBean, and it is built through its constructor and setters.
 */
package com.lorvara.bike.bean;

public class TraceBean {
    private String bikingDate;
    private String bikingBikeNumber;
    private String bikingTime;

    /**
     * All three parameters are Strings, so swapped arguments still compile; the order is date,
     * bike number, time.
     */
    public TraceBean(String bikingDate, String bikingBikeNumber, String bikingTime) {
        this.bikingDate = bikingDate;
        this.bikingBikeNumber = bikingBikeNumber;
        this.bikingTime = bikingTime;
    }

    public String getBikingDate() {
        return bikingDate;
    }

    public void setBikingDate(String bikingDate) {
        this.bikingDate = bikingDate;
    }

    public String getBikingTime() {
        return bikingTime;
    }

    public void setBikingTime(String bikingTime) {
        this.bikingTime = bikingTime;
    }

    public String getBikingBikeNumber() {
        return bikingBikeNumber;
    }

    public void setBikingBikeNumber(String bikingBikeNumber) {
        this.bikingBikeNumber = bikingBikeNumber;
    }
}
