package com.cyvivan.sdk.utils;

public final class BleResponse {
    private BleResponse() {
    }

    public static int uByte(byte b) {
        return b & 0xFF;
    }

    /** The unsigned big-endian 16-bit value at data[offset], data[offset + 1]. */
    public static int bytesToShort(byte[] data, int offset) {
        return (uByte(data[offset]) << 8) | uByte(data[offset + 1]);
    }
}
