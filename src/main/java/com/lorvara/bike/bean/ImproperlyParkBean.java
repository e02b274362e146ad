/*
 * Gson-mapped response that keeps the integer under "data" and the "lock_allow" flag as raw ints
 * and turns each into a boolean through its is-method.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImproperlyParkBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private int inside;
    @Expose
    @SerializedName("lock_allow")
    private int lockAllow;

    public int getInside() {
        return inside;
    }

    public void setInside(int inside) {
        this.inside = inside;
    }

    /**
     * Any value of 1 or more counts as inside, so 2 gives true, while 0 or a missing key (left at
     * 0) gives false.
     */
    public boolean isInside() {
        return inside >= 1;
    }

    /**
     * Only exactly 1 is true; 2 and 0 both give false, which is stricter than the test in
     * isInside.
     */
    public boolean isLockAllow() {
        return lockAllow == 1;
    }

    public void setLockAllow(int lockAllow) {
        this.lockAllow = lockAllow;
    }
}
