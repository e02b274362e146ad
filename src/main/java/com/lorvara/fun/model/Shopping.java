/*
 * Mirrors one shop order from the JSON: top-level totals and status sit beside nested Payment and
 * Delivery objects and lists of Item and OrderDiscount. Gson fills each field from its
 * @SerializedName key and the accessors only read or replace them; Payment and Delivery are static
 * nested classes, so Gson can build them without an enclosing Shopping.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A shop order: its number, status, payment, delivery, items and totals.
 */
public class Shopping implements Serializable {

    /**
     * The order id is a String here, unlike the int id of Booking.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("order_number")
    private String orderNo;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the order JSON has no payment object.
     */
    @Expose
    @SerializedName("payment")
    private Payment payment;

    @Expose
    @SerializedName("delivery")
    private Delivery delivery;

    /**
     * The list is the object Gson created; getItems hands it out directly, so changes through it
     * alter this order.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items;

    /**
     * Subtotal, discounts and total are all read as sent; nothing here checks that total equals
     * subtotal minus discounts.
     */
    @Expose
    @SerializedName("subtotal")
    private double subtotal;

    /**
     * A list under order_discount; null when the key is absent, empty when the JSON array is
     * empty.
     */
    @Expose
    @SerializedName("order_discount")
    private List<OrderDiscount> orderDiscount;

    /**
     * Double total; 0 when the key is missing.
     */
    @Expose
    @SerializedName("total")
    private double total;

    /**
     * Maps the key contactus, written without an underscore.
     */
    @Expose
    @SerializedName("contactus")
    private String contactUs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public List<OrderDiscount> getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(List<OrderDiscount> orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getContactUs() {
        return contactUs;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    /**
     * How the order was paid.
     */
    public static class Payment implements Serializable {

        /**
         * Payment fields are text except the amount, which is a double.
         */
        @Expose
        @SerializedName("payment_method")
        private String paymentMethod;

        @Expose
        @SerializedName("payment_status")
        private String paymentStatus;

        /**
         * 0 when payment_amount is absent.
         */
        @Expose
        @SerializedName("payment_amount")
        private double paymentAmount;

        /**
         * The date stays a String, so unlike Booking's Date fields it is not parsed.
         */
        @Expose
        @SerializedName("payment_date")
        private String paymentDate;

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }
    }

    /**
     * How and when the order is delivered.
     */
    public static class Delivery implements Serializable {

        /**
         * Method and status are free text; nothing here limits their values.
         */
        @Expose
        @SerializedName("delivery_method")
        private String deliveryMethod;

        @Expose
        @SerializedName("delivery_status")
        private String deliveryStatus;

        /**
         * Also kept as a String, with no date parsing.
         */
        @Expose
        @SerializedName("delivery_date")
        private String deliveryDate;

        public String getDeliveryMethod() {
            return deliveryMethod;
        }

        public void setDeliveryMethod(String deliveryMethod) {
            this.deliveryMethod = deliveryMethod;
        }

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }
    }
}
