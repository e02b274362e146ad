/*
 * Gson writes each field under the key named in its @SerializedName, so changing a key changes the
 * request body; the setters store values as given with no validation.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a booking request sends.
 */
public class BookingForm implements Serializable {

    /**
     * An unset int goes out as 0, because Gson writes primitive fields with their value.
     */
    @Expose
    @SerializedName("session_id")
    private int sessionId;

    @Expose
    @SerializedName("guest_count")
    private int guestCount;

    /**
     * Unset strings stay null; Gson drops null fields from the output unless its builder enables
     * serializeNulls.
     */
    @Expose
    @SerializedName("guest_name")
    private String guestName;

    @Expose
    @SerializedName("guest_email")
    private String guestEmail;

    @Expose
    @SerializedName("guest_phone")
    private String guestPhone;

    /**
     * Method and card are plain strings with no format checks here.
     */
    @Expose
    @SerializedName("payment_method")
    private String paymentMethod;

    @Expose
    @SerializedName("payment_card")
    private String paymentCard;

    /**
     * Serialized under address, the same key Booking reads its delivery address from.
     */
    @Expose
    @SerializedName("address")
    private String deliveryAddress;

    /**
     * Sent with the request as set; reusing one instance keeps the same key across repeated sends,
     * since nothing here regenerates it.
     */
    @Expose
    @SerializedName("idempotency_key")
    private String idempotencyKey;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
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

    public String getGuestEmail() {
        return guestEmail;
    }

    public void setGuestEmail(String guestEmail) {
        this.guestEmail = guestEmail;
    }

    public String getGuestPhone() {
        return guestPhone;
    }

    public void setGuestPhone(String guestPhone) {
        this.guestPhone = guestPhone;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentCard() {
        return paymentCard;
    }

    public void setPaymentCard(String paymentCard) {
        this.paymentCard = paymentCard;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getIdempotencyKey() {
        return idempotencyKey;
    }

    public void setIdempotencyKey(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }
}
