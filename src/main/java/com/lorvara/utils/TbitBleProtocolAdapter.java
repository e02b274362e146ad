package com.lorvara.utils;

import com.tbit.tbitblesdk.protocol.ProtocolAdapter;

/**
 * The app's protocol settings handed to TbitBle.initialize by utils/LockManager.
 */
public class TbitBleProtocolAdapter implements ProtocolAdapter {
}
