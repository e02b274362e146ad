/*
 * Mirrors one booking record from the JSON: Gson fills each field from the key named in its
 * @SerializedName, and the getters and setters only read or replace it, with no checks or derived
 * values. Nested Package and Rebate objects come from their own JSON objects, and Rebate is
 * static, so Gson can create it without an enclosing Booking.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A booking of an activity: its session, guests, payment and rebate.
 */
public class Booking implements Serializable {

    /**
     * Numeric id; stays 0 when the key is absent, as does every int field here.
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Booking number as text, kept apart from the numeric id.
     */
    @Expose
    @SerializedName("booking_no")
    private String bookingNo;

    @Expose
    @SerializedName("activity_id")
    private int activityId;

    /**
     * Nested activity object; null when the key is absent, and set independently of activityId.
     */
    @Expose
    @SerializedName("activity")
    private Activity activity;

    /**
     * Named pack because package is a Java keyword; the type resolves to this package's Package
     * class, which shadows java.lang.Package.
     */
    @Expose
    @SerializedName("package")
    private Package pack;

    /**
     * Booking and bill states are free strings; nothing here restricts their values.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("bill_status")
    private String billStatus;

    @Expose
    @SerializedName("guest_count")
    private int guestCount;

    @Expose
    @SerializedName("guest_name")
    private String guestName;

    /**
     * Total as a double, as sent; not computed from guestCount or package prices.
     */
    @Expose
    @SerializedName("total_amount")
    private double totalAmount;

    /**
     * startDate and startAt are separate keys; which string formats parse depends on the Gson date
     * setup.
     */
    @Expose
    @SerializedName("start_date")
    private Date startDate;

    @Expose
    @SerializedName("start_at")
    private Date startAt;

    /**
     * chargedAt and refundedAt are null when their keys are absent or null.
     */
    @Expose
    @SerializedName("charged_at")
    private Date chargedAt;

    @Expose
    @SerializedName("refunded_at")
    private Date refundedAt;

    /**
     * Same key as Package.supportMental, but read per booking.
     */
    @Expose
    @SerializedName("support_mental")
    private boolean supportMental;

    @Expose
    @SerializedName("mental_form")
    private String mentalForm;

    /**
     * The has_rebated flag and the rebate object are read separately, so the flag can be true or
     * false whatever rebate holds.
     */
    @Expose
    @SerializedName("has_rebated")
    private boolean rebated;

    @Expose
    @SerializedName("rebate")
    private Rebate rebate;

    /**
     * Maps the JSON key address, the same key BookingForm uses for its delivery address.
     */
    @Expose
    @SerializedName("address")
    private String deliveryAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Package getPack() {
        return pack;
    }

    public void setPack(Package pack) {
        this.pack = pack;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public Date getChargedAt() {
        return chargedAt;
    }

    public void setChargedAt(Date chargedAt) {
        this.chargedAt = chargedAt;
    }

    public Date getRefundedAt() {
        return refundedAt;
    }

    public void setRefundedAt(Date refundedAt) {
        this.refundedAt = refundedAt;
    }

    public boolean isSupportMental() {
        return supportMental;
    }

    public void setSupportMental(boolean supportMental) {
        this.supportMental = supportMental;
    }

    public String getMentalForm() {
        return mentalForm;
    }

    public void setMentalForm(String mentalForm) {
        this.mentalForm = mentalForm;
    }

    public boolean isRebated() {
        return rebated;
    }

    public void setRebated(boolean rebated) {
        this.rebated = rebated;
    }

    public Rebate getRebate() {
        return rebate;
    }

    public void setRebate(Rebate rebate) {
        this.rebate = rebate;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }


    /**
     * Second getter for pack, returning the same object as getPack; there is no matching setter
     * under this name.
     */
    public Package getPackage() {
        return pack;
    }

    /**
     * The rebate of a booking.
     */
    public static class Rebate implements Serializable {

        /**
         * Rebate amount as a double; 0 when the key is absent.
         */
        @Expose
        @SerializedName("amount")
        private double amount;

        @Expose
        @SerializedName("status")
        private String status;

        /**
         * Null when the rebate has no rebated_at value.
         */
        @Expose
        @SerializedName("rebated_at")
        private Date rebatedAt;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Date getRebatedAt() {
            return rebatedAt;
        }

        public void setRebatedAt(Date rebatedAt) {
            this.rebatedAt = rebatedAt;
        }
    }
}
