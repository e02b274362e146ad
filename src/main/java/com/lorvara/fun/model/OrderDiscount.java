/*
 * Serializable Gson model of one order discount, holding a title read from "title" and an amount
 * read from "order_discount".
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDiscount implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Boxed, so it stays null when the key is missing; the setter's primitive double autoboxes
     * into it.
     */
    @Expose
    @SerializedName("order_discount")
    private Double orderDiscount;

    public String getOrderDiscountTitle() {
        return title;
    }

    public void setOrderDiscountTitle(String title) {
        this.title = title;
    }

    public Double getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(double orderDiscount) {
        this.orderDiscount = orderDiscount;
    }
}
