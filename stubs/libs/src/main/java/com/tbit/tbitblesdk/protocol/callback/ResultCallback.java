// Stand-in for the TBIT BLE lock SDK (com.tbit.tbitblesdk, vendor jar), which is not served. No device here: scans find nothing, commands fail.
package com.tbit.tbitblesdk.protocol.callback;

public interface ResultCallback {
    /** 0 is success; anything else is an error code. */
    void onResult(int resultCode);
}
