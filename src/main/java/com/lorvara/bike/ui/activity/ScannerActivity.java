/*
 * Hands scanning to the ScannerView, which calls onScannerCompletion when a code is read; that
 * method puts the raw text into the result and finishes. The toolbar, the flash toggle and the
 * manual-input link are wired in onCreate. The scanner view is given each resume and pause of the
 * activity.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.lorvara.bike.R;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

import butterknife.ButterKnife;

/**
 * Scans a bike's code and returns it as SCAN_RESULT with RESULT_OK; "manual input" opens the
 * typing screen instead.
 */
public class ScannerActivity extends BaseActivity implements OnScannerCompletionListener {

    Toolbar toolbar;
    LinearLayout llScannerTips;
    LinearLayout llAdminModeTips;
    LinearLayout llManualInput;
    LinearLayout llFlash;
    LinearLayout llAdminMode;
    ImageView btnAdminMode;
    TextView tvScanFlashLight;
    ScannerView scannerView;
    FrameLayout mAdContainer;

    /**
     * Starts off and is flipped before toggleLight, so the view and the label both get the new
     * state.
     */
    private boolean isLightOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, getString(com.lorvara.assets.R.string.text_please_focus_on_qrcode));
        scannerView.setOnScannerCompletionListener(this);
        llFlash.setOnClickListener(v -> {
            isLightOn = !isLightOn;
            scannerView.toggleLight(isLightOn);
            tvScanFlashLight.setText(getString(isLightOn ? com.lorvara.assets.R.string.text_tv_flash_on
                    : com.lorvara.assets.R.string.text_tv_flash_off));
        });
        llManualInput.setOnClickListener(v -> {
            startActivity(new Intent(this, ManualInputActivity.class));
            // This screen finishes without setResult, so its caller receives RESULT_CANCELED while
            // typing goes on in the manual input screen.
            finish();
        });
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        Intent intent = new Intent();
        // Only the raw decoded text is returned; the parsed result and the barcode image are not
        // passed on.
        intent.putExtra("SCAN_RESULT", rawResult.getText());
        setResult(RESULT_OK, intent);
        // Finishing right away means one code per launch of this screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.onPause();
    }
}
