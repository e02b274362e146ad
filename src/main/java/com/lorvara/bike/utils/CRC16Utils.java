/*
 * Computes and checks a 16-bit CRC, processing bits most significant first with polynomial 0x1021,
 * a starting value of 0xFFFF and no final XOR.
 */
package com.lorvara.bike.utils;

/**
 * CRC16工具类
 */
public class CRC16Utils {
    
    /**
     * 计算CRC16校验码
     */
    public static int calculateCRC16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[offset + i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x8000) != 0) {
                    crc = ((crc << 1) & 0xFFFF) ^ 0x1021;
                } else {
                    crc = (crc << 1) & 0xFFFF;
                }
            }
        }
        return crc;
    }
    
    /**
     * 计算CRC16校验码
     */
    public static int calculateCRC16(byte[] data) {
        return calculateCRC16(data, 0, data.length);
    }
    
    /**
     * 验证CRC16校验码
     */
    public static boolean validateCRC16(byte[] dataWithCRC) {
        if (dataWithCRC == null || dataWithCRC.length < 2) {
            return false;
        }
        
        // The last two bytes hold the CRC low byte first, so trailing bytes 0x34, 0x12 read as
        // 0x1234. A two-byte input checks an empty payload, whose CRC is 0xFFFF.
        int calculatedCRC = calculateCRC16(dataWithCRC, 0, dataWithCRC.length - 2);
        int receivedCRC = (dataWithCRC[dataWithCRC.length - 2] & 0xFF) |
                         ((dataWithCRC[dataWithCRC.length - 1] & 0xFF) << 8);
        
        return calculatedCRC == receivedCRC;
    }
}
