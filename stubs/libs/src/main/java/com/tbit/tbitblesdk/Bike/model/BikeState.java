// Stand-in for the TBIT BLE lock SDK (com.tbit.tbitblesdk, vendor jar), which is not served. No device here: scans find nothing, commands fail.
package com.tbit.tbitblesdk.Bike.model;

import java.util.Arrays;

public class BikeState {
    private int[] systemState = new int[8];

    public int[] getSystemState() {
        return systemState;
    }

    @Override
    public String toString() {
        return "BikeState{systemState=" + Arrays.toString(systemState) + "}";
    }
}
