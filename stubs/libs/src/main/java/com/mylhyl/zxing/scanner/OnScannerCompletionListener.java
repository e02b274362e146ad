// Stand-in for the mylhyl scanner view (com.mylhyl:zxingscanner), which is not served: camera preview frames decoded with zxing core.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    /** barcode is null: no snapshot of the frame is kept. */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
