/*
 * Transfers wallet balance to another user, identified by area code plus phone number, and
 * requires the payment password. On start a notice dialog is shown and the presenter is asked to
 * check the payment password with flag false. The presenter answers through
 * toFindPayPasswordActivity or inputPayPassword. The confirm button repeats the check with true
 * once amount and phone are filled in. The password typed in the dialog is sent with the transfer,
 * and the result arrives in onGiveSuccess or onGiveErro.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.bike.databinding.ActivityGivemoneyBinding;
import com.lorvara.bike.iview.IGiveMoneyView;
import com.lorvara.bike.presenter.GiveMoneyPresenter;
import com.lorvara.utils.ProgressDialogHelper;

public class GiveMoneyActivity extends BaseMvpActivity<IGiveMoneyView,GiveMoneyPresenter> implements IGiveMoneyView{

    /**
     * Set when the presenter asks for the reset screen while the notice dialog is still open, so
     * the jump waits until the user confirms the notice.
     */
    boolean isGotoFindPayPasswordActivity = false;
    MaterialDialog alertDialog;
    ActivityGivemoneyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGivemoneyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initActions();
    }

    @Override
    public GiveMoneyPresenter createPresenter() {
        return new GiveMoneyPresenter(this);
    }

    @Override
    public void showProgressDialog(int priority) {
        if (priority != ProgressDialogHelper.TYPE_TEXT_LOADING) return;
        ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_loading));
    }

    /**
     * Here dismissDialog closes the text-loading progress dialog.
     */
    @Override
    public void dismissDialog() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    }

    private void initActions() {
        initToolBarWithBackAction(binding.toolbar,getString(R.string.text_input_giveMoney));

        // The area field gets a fixed prefix and a default area code from resources. Focus then
        // goes to the phone field so the user types the number first.
        binding.etArea.setFixedText(getString(R.string.text_plus));
        binding.etArea.setText(getString(R.string.text_hk_area_code));
        binding.etPhone.requestFocus();
        binding.btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the check with true only when both amount and phone are non-empty;
                // otherwise it shows a toast.
                if(!TextUtils.isEmpty(binding.etMoney.getText().toString())
                        && !TextUtils.isEmpty(binding.etPhone.getText().toString()))
                     presenter.checkPayPassword(getHeaderContent(),true);
                else{
                    showToast(getString(R.string.text_toast_notComplete));
                }

            }
        });
        // This first check runs with false while the notice dialog is being shown.
        presenter.checkPayPassword(getHeaderContent(),false);
        alertDialog = new MaterialDialog.Builder(this)
                .title(R.string.AlertHint)
                .content(getString(R.string.TransferBalanceTerminal))
                .positiveText(getString(R.string.AlertConfirm))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    // A reset-screen jump that was deferred while the notice was open is carried
                    // out here, after the user confirms the notice.
                    if(isGotoFindPayPasswordActivity)
                        toFindPayPasswordActivity();
                }).show();
    }

    @Override
    public void toFindPayPasswordActivity() {
        // With the notice closed, this jumps now and finishes so Back does not return here. With
        // the notice open, it only records the request.
        if(!alertDialog.isShowing()){
            Intent intent = new Intent(this,FindPayPasswordActivity.class);
            startActivity(intent);
            finish();
        }else
        isGotoFindPayPasswordActivity =true;
    }

    @Override
    public void inputPayPassword() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.text_input_payPassword))
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .inputRange(6,6)
                .input(getString(R.string.text_hint_payPassword), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String inputStr = input.toString();
                        if(TextUtils.isEmpty(inputStr)){
                            showToast(getString(R.string.text_toast_notComplete));
                            return;
                        }
                        // The recipient is the area field text followed by the phone text with no
                        // separator. The amount is sent as the typed string.
                        presenter.giveMoney(getHeaderContent(),binding.etArea.getText().toString() + binding.etPhone.getText().toString(),binding.etMoney.getText().toString(),inputStr);
                    }
                })
                .positiveText(getString(R.string.AlertConfirm))
                .negativeText(getString(R.string.AlertCancel)).show();
    }

    @Override
    public void onGiveSuccess() {
        showToast(getString(R.string.text_toast_giveMoney_success));
        // The result screen gets the typed amount followed by the money unit. This activity then
        // finishes.
        jumpToResultActivity(getString(R.string.text_giveMoney_result),
                             getString(R.string.text_toast_giveMoney_success),
                             binding.etMoney.getText().toString() + getString(R.string.text_money_unit));
        finish();
    }

    @Override
    public void onGiveErro(int errorType) {
        // Error codes 2 to 5 each map to a message, and any other code shows nothing.
        if(errorType == 2)
            showToast(getString(R.string.InvalidTargetAccount));
        else if(errorType == 3)
            showToast(getString(R.string.TheBalanceIsNotEnough));
        else if(errorType == 4)
            showToast(getString(R.string.TransferAmountIsTooLittle));
        else if(errorType == 5)
            showToast(getString(R.string.TransferPasswordMistake));
    }
}
