/*
 * Carries the summary of a finished ride as one mutable object: the fee, duration, wallet and card
 * balances, coupon and ride-credit usage, a day-pass flag, a questionnaire link and dScore. The
 * constructor fills every field except id, timeStart and timeEnd, which get values only through
 * their setters. Every field has a getter and setter that read or replace it with no checks or
 * conversion. Fee, time, wallet balance and remaining coupons are kept as strings as given, while
 * card balance and coupon amount are doubles.
 */
package com.lorvara.bike.bean.event;

public class FinishBikingEvent {
    private String id;
    private String timeStart;
    private String timeEnd;
    private String bikingFee;
    private String totalTime;
    private String walletBalance;
    private String remainingCoupons;
    private int usedCoupons;
    private double cardBalance;
    private double couponAmount;
    private boolean isDayPass;
    private int usedFwdRideCredit;
    private int usedRideCredit;
    private String questionnaireUrl;
    private int dScore;

    /**
     * Parameter order does not follow field order: the two ride-credit ints come right after
     * usedCoupons and before the two doubles, so positional calls must match this list and not the
     * field list. No argument is validated, so null strings and negative counts are stored as
     * given.
     */
    public FinishBikingEvent(String bikingFee, String totalTime, String walletBalance, String remainingCoupons, int usedCoupons, int usedFwdRideCredit,  int usedRideCredit, double cardBalance, double couponAmount, boolean isDayPass, String questionnaireUrl, int dScore) {
        this.id = id;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.bikingFee = bikingFee;
        this.totalTime = totalTime;
        this.walletBalance = walletBalance;
        this.remainingCoupons = remainingCoupons;
        this.usedCoupons = usedCoupons;
        this.cardBalance = cardBalance;
        this.couponAmount = couponAmount;
        this.isDayPass = isDayPass;
        this.usedFwdRideCredit = usedFwdRideCredit;
        this.usedRideCredit = usedRideCredit;
        this.questionnaireUrl = questionnaireUrl;
        this.dScore = dScore;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * The accessors are spelled getdScore and setdScore with a lowercase d, so callers must use
     * this exact casing.
     */
    public int getdScore() {
        return dScore;
    }

    public void setdScore(int dScore) {
        this.dScore = dScore;
    }

    public String getBikingFee() {
        return bikingFee;
    }

    public void setBikingFee(String bikingFee) {
        this.bikingFee = bikingFee;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getRemainingCoupons() {
        return remainingCoupons;
    }

    public void setRemainingCoupons(String remainingCoupons) {
        this.remainingCoupons = remainingCoupons;
    }

    public int getUsedCoupons() {
        return usedCoupons;
    }

    public void setUsedCoupons(int usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public int getUsedFwdRideCredit() {
        return usedFwdRideCredit;
    }

    public void setUsedFwdRideCredit(int usedFwdRideCredit) {
        this.usedFwdRideCredit = usedFwdRideCredit;
    }
    public int getUsedRideCredit() {
        return usedRideCredit;
    }

    public void setUsedRideCredit(int usedRideCredit) {
        this.usedRideCredit = usedRideCredit;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * The getter is isDayPass() and the setter setDayPass(), so bean-style tools see a property
     * named dayPass rather than isDayPass.
     */
    public boolean isDayPass() {
        return isDayPass;
    }

    public void setDayPass(boolean dayPass) {
        isDayPass = dayPass;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }
}
