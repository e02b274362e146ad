// Stand-in for FastBle (com.clj.fastble:FastBleLib), which is not served. No device here: scans find nothing, connects fail.
package com.clj.fastble.exception;

public class OtherException extends BleException {
    public OtherException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}
