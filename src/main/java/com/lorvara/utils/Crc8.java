package com.lorvara.utils;

/**
 * Checksum of the older lock's command frames (utils/LockManager Omni frames). The frame checksum belongs to the
 * lock's hidden framing and is not written here: maxim declines, so LockManager's Omni encrypt/decrypt (which catch
 * it) answer null, as for a frame they cannot build or read.
 */
public class Crc8 {

    public static int maxim(byte[] data) {
        throw new UnsupportedOperationException("lock frame checksum not provided");
    }
}
