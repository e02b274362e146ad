package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the scan-to-unlock request: the lock to connect to and how.
 */
public class BluetoothBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private DataBean data;

    @Expose
    @SerializedName("error")
    private String error;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The bike and its lock. bluetooth_extra holds the lock's connection values.
     */
    public static class DataBean implements Serializable {

        @Expose
        @SerializedName("ride_status")
        private int rideStatus;

        @Expose
        @SerializedName("bike_number")
        private String bikeNumber;

        @Expose
        @SerializedName("lock_id")
        private String lockId;

        @Expose
        @SerializedName("version")
        private int version;

        @Expose
        @SerializedName("connect_type")
        private String connectType;

        @Expose
        @SerializedName("bluetooth_only")
        private boolean bluetoothOnly;

        @Expose
        @SerializedName("is_ebike")
        private boolean ebike;

        @Expose
        @SerializedName("bluetooth_extra")
        private ExtraData bluetoothExtra;

        @Expose
        @SerializedName("bluetooth_extra_encrypt")
        private String bluetoothExtraEncrypt;

        @Expose
        @SerializedName("model")
        private String model;

        @Expose
        @SerializedName("transport_protocol")
        private String transportProtocol;

        @Expose
        @SerializedName("light")
        private int light;

        @Expose
        @SerializedName("opencmd")
        private String openCmd;

        @Expose
        @SerializedName("clearcmd")
        private String clearcmd;

        public String getOpenCmd() {
            return openCmd;
        }

        public String getClearcmd() {
            return clearcmd;
        }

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
}
