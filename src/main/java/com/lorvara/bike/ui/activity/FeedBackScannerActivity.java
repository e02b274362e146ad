/*
 * Shows a QR code scanner screen that hands the decoded text back to the caller and then closes.
 * onCreate inflates the view binding, sets up the toolbar, styles the scanner view and registers
 * this activity as its completion listener, then wires up the flashlight toggle. The scanner view
 * is resumed and paused along with the activity, and the isLightOn flag links the click handler to
 * the scanner's light.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.lorvara.assets.R;
import com.lorvara.bike.databinding.ActivityFeedBackScannerBinding;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

public class FeedBackScannerActivity extends BaseActivity implements OnScannerCompletionListener {

    ActivityFeedBackScannerBinding binding;

    /**
     * Starts false, so the first tap turns the light on; only the flash row's click handler
     * changes it.
     */
    private Boolean isLightOn= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityFeedBackScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarFeedBackScanner,getString(R.string.text_toolbar_feedback_scanner));
        initScannerUI();
        initActions();

    }

    public void initScannerUI(){
        binding.feedbackScannerView.setLaserColor(getResources().getColor(R.color.theme_light_color));
        binding.feedbackScannerView.setDrawText(getString(R.string.text_please_focus_on_qrcode), 17, 2131100717, true, 40);
        binding.feedbackScannerView.setLaserFrameBoundColor(getResources().getColor(R.color.theme_light_color));
        // Without this registration, scan results would never reach onScannerCompletion and the
        // screen would not close.
        binding.feedbackScannerView.setOnScannerCompletionListener(this);
    }

    public void initActions(){
        binding.llFeedbackFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag before the branch keeps the label in step with the new state:
                // starting from false, one tap gives true, turns the light on and shows the
                // flash-on text.
                isLightOn = !isLightOn;
                if (isLightOn) {
                    binding.feedbackScannerView.toggleLight(isLightOn);
                    binding.tvFeedbackScanFlashLightText.setText(getString(R.string.text_tv_flash_on));
                } else {
                    binding.feedbackScannerView.toggleLight(isLightOn);
                    binding.tvFeedbackScanFlashLightText.setText(getString(R.string.text_tv_flash_off));
                }
            }
        });
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Only the raw decoded text is returned; the parsed result and barcode bitmap are dropped.
        bundle.putString("SCAN_RESULT", rawResult.getText());
        intent.putExtras(bundle);
        // Callers check for RESULT_OK and read the text from the "SCAN_RESULT" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the lifecycle on so the scanner view follows the activity; it relies on binding
        // having been set in onCreate.
        binding.feedbackScannerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.feedbackScannerView.onPause();
    }
}
