/*
 * Maps one order line from the JSON: title, unit price, quantity, line total and a url, with plain
 * getters and setters and no computation.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of a shop order.
 */
public class Item implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("item_price")
    private double itemPrice;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * Read as sent, not derived from itemPrice and quantity, so a mismatch such as 2 × 15.5
     * against a total of 30 is kept as is.
     */
    @Expose
    @SerializedName("total")
    private double total;

    /**
     * Null when the JSON has no url.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
