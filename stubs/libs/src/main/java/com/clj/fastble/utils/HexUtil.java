// Stand-in for FastBle (com.clj.fastble:FastBleLib), which is not served. No device here: scans find nothing, connects fail.
package com.clj.fastble.utils;

public class HexUtil {
    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) return "";
        char[] digits = toLowerCase ? LOWER : UPPER;
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(digits[(b >> 4) & 0x0F]).append(digits[b & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) return null;
        String hex = hexString.trim().toUpperCase();
        int length = hex.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            // A non-hex digit throws NumberFormatException here; FastBle does not throw for it.
            d[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return d;
    }
}
