// Stand-in for the TBIT BLE lock SDK (com.tbit.tbitblesdk, vendor jar), which is not served. No device here: scans find nothing, commands fail.
package com.tbit.tbitblesdk.protocol;

import java.util.Arrays;

public class Packet {
    private final byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Packet{" + Arrays.toString(data) + "}";
    }
}
