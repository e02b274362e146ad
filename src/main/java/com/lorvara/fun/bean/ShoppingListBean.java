/*
 * Reads a page of shop orders from data and a count from total, along with BaseBean's msg and
 * errors.
 */
package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.Shopping;

import java.util.List;

/**
 * A page of shop orders and their total.
 */
public class ShoppingListBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private List<Shopping> shoppings;

    /**
     * total is read separately from the list, so it need not equal shoppings.size(). It stays 0
     * when the key is absent.
     */
    @Expose
    @SerializedName("total")
    private int total;

    public List<Shopping> getShoppings() {
        return shoppings;
    }

    public void setShoppings(List<Shopping> shoppings) {
        this.shoppings = shoppings;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
