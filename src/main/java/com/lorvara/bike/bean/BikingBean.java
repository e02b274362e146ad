/*
 * A plain Gson bean: each field maps from the snake case key in its SerializedName. Being
 * Serializable lets a whole bean travel in an Intent or Bundle.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the ride panel shows about the current ride: start time and duration in seconds, and texts.
 */
public class BikingBean implements Serializable {

    /**
     * An int, so a JSON value with a fraction or beyond int range fails parsing, and a missing key
     * leaves 0.
     */
    @Expose
    @SerializedName("start_time")
    private int startTime;

    @Expose
    @SerializedName("duration")
    private int duration;

    /**
     * The time, distance and calorie fields are strings and get none of the number handling that
     * startTime and duration get.
     */
    @Expose
    @SerializedName("biking_time")
    private String bikingTime;

    @Expose
    @SerializedName("biking_distance")
    private String bikingDistance;

    @Expose
    @SerializedName("biking_calorie")
    private String bikingCalorie;

    @Expose
    @SerializedName("current_bike_number")
    private String currentBikeNumber;

    /**
     * Also a string, so the fee is not parsed into a number here.
     */
    @Expose
    @SerializedName("expected_fee")
    private String expectedFee;

    @Expose
    @SerializedName("bike_model")
    private String bikeModel;

    /**
     * Kept as the raw string; nothing in this bean maps it to a connection type.
     */
    @Expose
    @SerializedName("connect_type")
    private String connectType;

    /**
     * Null when no questionnaire is sent.
     */
    @Expose
    @SerializedName("questionnaire_url")
    private String questionnaireUrl;

    /**
     * The accessors below neither check nor convert.
     */
    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBikingTime() {
        return bikingTime;
    }

    public void setBikingTime(String bikingTime) {
        this.bikingTime = bikingTime;
    }

    public String getBikingDistance() {
        return bikingDistance;
    }

    public void setBikingDistance(String bikingDistance) {
        this.bikingDistance = bikingDistance;
    }

    public String getBikingCalorie() {
        return bikingCalorie;
    }

    public void setBikingCalorie(String bikingCalorie) {
        this.bikingCalorie = bikingCalorie;
    }

    public String getCurrentBikeNumber() {
        return currentBikeNumber;
    }

    public void setCurrentBikeNumber(String currentBikeNumber) {
        this.currentBikeNumber = currentBikeNumber;
    }

    public String getExpectedFee() {
        return expectedFee;
    }

    public void setExpectedFee(String expectedFee) {
        this.expectedFee = expectedFee;
    }

    public String getBikeModel() {
        return bikeModel;
    }

    public void setBikeModel(String bikeModel) {
        this.bikeModel = bikeModel;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }
}
