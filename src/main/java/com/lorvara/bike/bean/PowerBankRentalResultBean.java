/*
 * Gson model for a power bank rental order response, adding a curtime value and order data to
 * CommonBean. The result is decoded from the inherited status and method: isSuccess needs status 1
 * together with method rentalpowerbank, and getErrorCode returns method only when status is 2.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 共享充电宝租借下单响应
 */
public class PowerBankRentalResultBean extends CommonBean {

    @Expose
    @SerializedName("curtime")
    private long curtime;
    @Expose
    @SerializedName("data")
    private DataBean data;

    public long getCurtime() {
        return curtime;
    }

    public void setCurtime(long curtime) {
        this.curtime = curtime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 只有当 status 为 1 且 method 为 rentalpowerbank 时，才算成功
     * @return true 表示下单成功
     */
    public boolean isSuccess() {
        // The constant-first equals keeps a null method from throwing; status 1 with a null or
        // different method gives false.
        return getStatus() == 1 && "rentalpowerbank".equals(getMethod());
    }

    /**
     * status 为 2 时，method 即为错误码；否则返回 null
     */
    public String getErrorCode() {
        // Any status other than 2, including 1 and 0, yields null, so a null code does not by
        // itself mean success.
        if (getStatus() == 2) {
            return getMethod();
        }
        return null;
    }

    public static class DataBean {
        @Expose
        @SerializedName("device_name")
        private String deviceName;
        @Expose
        @SerializedName("order_no")
        private String orderNo;
        @Expose
        @SerializedName("device_id")
        private int deviceId;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }
    }
}
