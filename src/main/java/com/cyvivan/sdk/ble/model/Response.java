package com.cyvivan.sdk.ble.model;

import com.cyvivan.sdk.utils.HEX;

/**
 * A device reply: either its bytes (first byte = the command code) or a BleError code.
 */
public class Response {
    private final byte[] data;
    private final int errorCode;

    public Response(byte[] data) {
        this.data = data;
        this.errorCode = 0;
    }

    public Response(int errorCode) {
        this.data = null;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return data != null;
    }

    public byte[] getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return data != null ? "Response{" + HEX.encodeHexStr(data) + "}" : "Response{error=" + errorCode + "}";
    }
}
