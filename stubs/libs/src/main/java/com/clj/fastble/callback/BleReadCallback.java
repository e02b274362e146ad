// Stand-in for FastBle (com.clj.fastble:FastBleLib), which is not served. No device here: scans find nothing, connects fail.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleReadCallback {
    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
