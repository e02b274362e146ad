/*
 * Holds the intent extra key under which a scan result is passed; the private constructor blocks
 * instantiation.
 */
package com.lorvara.bike.navigation;

public final class HKScanResultContract {

   public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

   private HKScanResultContract() {
   }
}
