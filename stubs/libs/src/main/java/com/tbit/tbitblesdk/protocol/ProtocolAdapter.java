// Stand-in for the TBIT BLE lock SDK (com.tbit.tbitblesdk, vendor jar), which is not served. No device here: scans find nothing, commands fail.
package com.tbit.tbitblesdk.protocol;

/** The app's lock protocol settings, handed to TbitBle.initialize. */
public interface ProtocolAdapter {
}
