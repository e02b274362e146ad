/*
 * Gson fills this bean from the unlock answer. data holds the lock details or the redeem details
 * of a coupon code, and error carries a failure. DataBean mixes both kinds of fields, so which
 * ones are set depends on the answer. The lock's connection values sit in ExtraData, which
 * BikingStateBean's ride detail reuses. The command and coupon fields have getters only.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the scan-to-unlock request: the lock to connect to and how.
 */
public class BluetoothBean extends CommonBean {

    /**
     * data and error are separate keys, and either can be null because Gson leaves the field of a
     * missing key null.
     */
    @Expose
    @SerializedName("data")
    private DataBean data;

    @Expose
    @SerializedName("error")
    private ErrorInfo error;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ErrorInfo getError() {
        return error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    /**
     * The bike and its lock (bluetooth_extra holds the lock's connection values), or the coupon a
     * scanned code redeems.
     */
    public static class DataBean implements Serializable {

        /**
         * An int here, while BikingStateBean's ride detail keeps ride_status as a string.
         */
        @Expose
        @SerializedName("ride_status")
        private int rideStatus;

        /**
         * bike_number and lock_id are strings, as in the ride detail.
         */
        @Expose
        @SerializedName("bike_number")
        private String bikeNumber;

        @Expose
        @SerializedName("lock_id")
        private String lockId;

        /**
         * version, like the other int and boolean fields, reads as 0 or false when its key is
         * missing.
         */
        @Expose
        @SerializedName("version")
        private int version;

        /**
         * connect_type and transport_protocol stay raw strings; nothing here maps them to values.
         */
        @Expose
        @SerializedName("connect_type")
        private String connectType;

        @Expose
        @SerializedName("bluetooth_only")
        private boolean bluetoothOnly;

        @Expose
        @SerializedName("is_ebike")
        private boolean ebike;

        /**
         * Null unless the answer includes bluetooth_extra. bluetooth_extra_encrypt is a separate
         * string key and is not decoded into ExtraData here.
         */
        @Expose
        @SerializedName("bluetooth_extra")
        private ExtraData bluetoothExtra;

        @Expose
        @SerializedName("bluetooth_extra_encrypt")
        private String bluetoothExtraEncrypt;

        /**
         * model is a string, and the ride detail has a key of the same name.
         */
        @Expose
        @SerializedName("model")
        private String model;

        @Expose
        @SerializedName("transport_protocol")
        private String transportProtocol;

        /**
         * An int, 0 when light is missing.
         */
        @Expose
        @SerializedName("light")
        private int light;

        /**
         * opencmd and clearcmd are strings while smscmd is an int. The command and coupon fields
         * from here down have getters but no setters.
         */
        @Expose
        @SerializedName("opencmd")
        private String openCmd;

        @Expose
        @SerializedName("clearcmd")
        private String clearcmd;

        /**
         * An int; this bean gives no meaning to its values.
         */
        @Expose
        @SerializedName("scan_coupon_status")
        private int scanCouponStatus;

        @Expose
        @SerializedName("smscmd")
        private int smsCmd;

        /**
         * An int, 0 when redeem_id is missing.
         */
        @Expose
        @SerializedName("redeem_id")
        private int redeemId;

        /**
         * target and expiry_period are strings as sent, with no parsing into dates or links.
         */
        @Expose
        @SerializedName("target")
        private String target;

        @Expose
        @SerializedName("expiry_period")
        private String expiryPeriod;

        /**
         * package_title, description, img_url and tnc_link each have an _en twin below; the bean
         * keeps both and chooses neither.
         */
        @Expose
        @SerializedName("package_title")
        private String packageTitle;

        @Expose
        @SerializedName("description")
        private String description;

        /**
         * img_url and tnc_link are stored unparsed.
         */
        @Expose
        @SerializedName("img_url")
        private String imgUrl;

        @Expose
        @SerializedName("tnc_link")
        private String tncLink;

        @Expose
        @SerializedName("package_title_en")
        private String packageTitleEn;

        @Expose
        @SerializedName("description_en")
        private String descriptionEn;

        @Expose
        @SerializedName("img_url_en")
        private String imgUrlEn;

        /**
         * Key tnc_link_en; its getter is getTncLinkEN, with a capital EN.
         */
        @Expose
        @SerializedName("tnc_link_en")
        private String tncLinkEN;

        public String getOpenCmd() {
            return openCmd;
        }

        public String getClearcmd() {
            return clearcmd;
        }

        public int getScanCouponStatus() {
            return scanCouponStatus;
        }

        public int getSmsCmd() {
            return smsCmd;
        }

        public int getRedeemId() {
            return redeemId;
        }

        public String getTarget() {
            return target;
        }

        public String getExpiryPeriod() {
            return expiryPeriod;
        }

        public String getPackageTitle() {
            return packageTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTncLink() {
            return tncLink;
        }

        public String getPackageTitleEn() {
            return packageTitleEn;
        }

        public String getDescriptionEn() {
            return descriptionEn;
        }

        public String getImgUrlEn() {
            return imgUrlEn;
        }

        public String getTncLinkEN() {
            return tncLinkEN;
        }

        /**
         * From here on, setters exist only for the lock fields, not for the coupon fields above.
         */
        public int getRideStatus() {
            return rideStatus;
        }

        public void setRideStatus(int rideStatus) {
            this.rideStatus = rideStatus;
        }

        public String getBikeNumber() {
            return bikeNumber;
        }

        public void setBikeNumber(String bikeNumber) {
            this.bikeNumber = bikeNumber;
        }

        public String getLockId() {
            return lockId;
        }

        public void setLockId(String lockId) {
            this.lockId = lockId;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getConnectType() {
            return connectType;
        }

        public void setConnectType(String connectType) {
            this.connectType = connectType;
        }

        public boolean isBluetoothOnly() {
            return bluetoothOnly;
        }

        public void setBluetoothOnly(boolean bluetoothOnly) {
            this.bluetoothOnly = bluetoothOnly;
        }

        public boolean isEbike() {
            return ebike;
        }

        public void setEbike(boolean ebike) {
            this.ebike = ebike;
        }

        public ExtraData getBluetoothExtra() {
            return bluetoothExtra;
        }

        public void setBluetoothExtra(ExtraData bluetoothExtra) {
            this.bluetoothExtra = bluetoothExtra;
        }

        public String getBluetoothExtraEncrypt() {
            return bluetoothExtraEncrypt;
        }

        public void setBluetoothExtraEncrypt(String bluetoothExtraEncrypt) {
            this.bluetoothExtraEncrypt = bluetoothExtraEncrypt;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getTransportProtocol() {
            return transportProtocol;
        }

        public void setTransportProtocol(String transportProtocol) {
            this.transportProtocol = transportProtocol;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }
    }

    /**
     * Connection values of a Bluetooth lock.
     */
    public static class ExtraData implements Serializable {

        /**
         * Used by both BluetoothBean.DataBean and BikingStateBean.BikingStateDetail. All six
         * values are strings as sent, and any of them is null when its key is missing.
         */
        @Expose
        @SerializedName("mac")
        private String mac;

        @Expose
        @SerializedName("key")
        private String key;

        @Expose
        @SerializedName("serial_number")
        private String serialNumber;

        @Expose
        @SerializedName("pwd")
        private String pwd;

        @Expose
        @SerializedName("token")
        private String token;

        @Expose
        @SerializedName("imei")
        private String imei;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }

    /**
     * Why an unlock failed: its code (100, 101, 103, 104, 105 ...) and message.
     */
    public static class ErrorInfo implements Serializable {

        /**
         * The int code and the msg have getters only.
         */
        @Expose
        @SerializedName("code")
        private int code;

        @Expose
        @SerializedName("msg")
        private String msg;

        /**
         * Codes arrive as ints, so a code sent as 103 is compared as the number 103, not as text.
         */
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
