/*
 * Gson response wrapper extending BaseBean that maps the JSON "data" key into a Shopping model
 * object.
 */
package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.fun.model.Shopping;

public class ShoppingBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private Shopping shopping;

    public Shopping getShopping() {
        return shopping;
    }

    public void setShopping(Shopping shopping) {
        this.shopping = shopping;
    }
}
