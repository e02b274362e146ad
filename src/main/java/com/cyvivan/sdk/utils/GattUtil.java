package com.cyvivan.sdk.utils;

import java.util.UUID;

public final class GattUtil {
    private GattUtil() {
    }

    /** The full UUID of a 16-bit Bluetooth SIG number, e.g. 0x1835. */
    public static UUID toUuid(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid & 0xFFFF));
    }

    /** As toUuid(int), for the number written in hex. */
    public static UUID toUuid(String shortUuid) {
        return toUuid(Integer.parseInt(shortUuid, 16));
    }
}
