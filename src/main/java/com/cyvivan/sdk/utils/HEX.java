package com.cyvivan.sdk.utils;

public final class HEX {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HEX() {
    }

    /** Lower-case hex, two digits a byte. */
    public static String encodeHexStr(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
