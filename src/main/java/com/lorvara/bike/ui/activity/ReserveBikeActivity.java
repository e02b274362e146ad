/*
 * Collects a bike number to hold and returns it to the calling activity. Submitting a non-empty
 * number opens a confirmation dialog. Confirming sets RESULT_OK with the number in the result
 * extras and finishes, while cancelling only closes the dialog. A fee image is loaded from a
 * remote address at start.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.bike.databinding.ActivityReserveBikeBinding;
import com.lorvara.bike.utils.GlideUtils;
import com.lorvara.utils.FormatSpecifierUtils;

public class ReserveBikeActivity extends BaseActivity {

    ActivityReserveBikeBinding binding;

    /**
     * Read from the field on each submit; the dialog text and the returned extra both use this
     * value.
     */
    private String inputNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReserveBikeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolBarWithBackAction(binding.toolbarManualInput, getString(com.lorvara.assets.R.string.HoldCarTitleLabel));

        loadHoldingFee();
        initActions();
    }

    public void initActions() {
        binding.btnReserveBikeSubmit.setOnClickListener(v -> {
            inputNumber = binding.edtReserveBikeNumber.getText().toString();
            // Empty input is ignored with no message; any non-empty text, including spaces, goes
            // on to the dialog.
            if (inputNumber.length() != 0) {
                openConfirmDialog();
            }
        });
    }

    private void loadHoldingFee() {
        GlideUtils.loadImageFormUrl(ReserveBikeActivity.this, "https://asset.bikeshare.example/bike/hold-bike-amount.png", binding.ivHoldingFee);
    }

    public void openConfirmDialog() {
        new MaterialDialog.Builder(ReserveBikeActivity.this)
                .content(FormatSpecifierUtils.format(this, com.lorvara.assets.R.string.ConfirmHoldCar, inputNumber))
                .positiveText(getString(com.lorvara.assets.R.string.AlertConfirm))
                .onPositive((dialog, which) -> {
                    // The result is set and the activity finishes before this dialog is dismissed.
                    sendBikeNumberAndJump();
                    dialog.dismiss();
                })
                .negativeText(getString(com.lorvara.assets.R.string.AlertCancel))
                .onNegative((dialog, which) ->
                        dialog.dismiss()
                )
                .show();
    }

    public void sendBikeNumberAndJump() {
        Intent rData = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the number from this extra key; the result carries nothing else.
        bundle.putString("com.lorvara.extra.holdbikeInput", inputNumber);
        rData.putExtras(bundle);
        setResult(RESULT_OK, rData);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
