/*
 * Collects card details in Stripe input widgets, turns them into a Stripe token through
 * AddCardPresenter, then registers that token with the backend. The sequence is: the button runs
 * startCertification, which validates the fields and builds CardParams. The presenter's token call
 * returns to onGetCardTokenSuccess, which sends an addCard request whose action depends on whether
 * the user already has a customer id. onAddCardSuccess closes the screen with RESULT_OK only when
 * the returned state is "1". The Stripe publishable key is initialised in onCreate and passed
 * again with each token request.
 */
package com.lorvara.bike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.lorvara.assets.R;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.ActivityAddCardBinding;
import com.lorvara.bike.iview.IAddCardView;
import com.lorvara.bike.presenter.AddCardPresenter;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.model.CardBrand;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class AddCardActivity extends BaseMvpActivity<IAddCardView, AddCardPresenter> implements IAddCardView {

    ActivityAddCardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stripe's PaymentConfiguration is initialised with the publishable key before the layout
        // is inflated.
        PaymentConfiguration.init(this, getString(com.lorvara.bike.R.string.STRIPE_PUBLISHABLE_KEY));
        binding = ActivityAddCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarAddCard, getString(R.string.AddCardTitle));
        initActions();
        // Asks for the soft keyboard to stay visible when the screen opens.
        setKeyboardVisibility(true);
    }

    @Override
    public AddCardPresenter createPresenter() {
        return new AddCardPresenter(this);
    }

    private void initActions() {
        binding.btnAddCard.setOnClickListener(v -> startCertification());
        binding.inputCardNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On each edit the detected brand sets the icon, and the CVC field's max width in
                // ems is matched to the brand's maximum CVC length, changed only when it differs.
                CardBrand brand = binding.inputCardNumber.getCardBrand();
                if (brand != null) {
                    binding.iconCardBrand.setImageDrawable(AppCompatResources.getDrawable(AddCardActivity.this, brand.getIcon()));
                    if (binding.inputCardCvc.getMaxEms() != brand.getMaxCvcLength())
                        binding.inputCardCvc.setMaxEms(brand.getMaxCvcLength());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The brand icon is cleared when the number is emptied or the field shows an
                // error, so a stale icon does not stay after invalid input.
                if (s.length() == 0 || !TextUtils.isEmpty(binding.inputCardNumber.getError())) {
                    binding.iconCardBrand.setImageDrawable(null);
                }
            }
        });

        binding.inputCardNumber.setErrorMessageListener(invalidField -> {
            Timber.d("cardNumberEditText.setErrorMessageListener: %s", invalidField);
            // The card-number field is given the error text, then set back to null when that text
            // is empty, so an empty message clears the error. The expiry and CVC listeners set the
            // text as given.
            binding.inputCardNumber.setError(invalidField);
            if (TextUtils.isEmpty(invalidField))
                binding.inputCardNumber.setError(null);
        });

        binding.inputCardExpiryDate.setErrorMessageListener(invalidField -> {
            Timber.d("cardExpiryDateEditText.setErrorMessageListener: %s", invalidField);
            binding.inputCardExpiryDate.setError(invalidField);
        });

        binding.inputCardCvc.setErrorMessageListener(invalidField -> {
            Timber.d("cvcEditText.setErrorMessageListener: %s", invalidField);
            binding.inputCardCvc.setError(invalidField);
        });

        // Fires on both gaining and losing focus, and hides the keyboard either way.
        binding.inputCardHolderName.setOnFocusChangeListener((v, hasFocus) -> setKeyboardVisibility(false));
    }

    /**
     * Switches the add button between an enabled look (rounded button, white text, clickable) and
     * a disabled look (register background, grey text, not clickable).
     */
    private void setButtonClickable(boolean isClickable) {
        if (isClickable) {
            binding.btnAddCard.setBackgroundResource(com.lorvara.bike.R.drawable.shape_corners_button);
            binding.btnAddCard.setTextColor(getResources().getColor(R.color.white));
            binding.btnAddCard.setClickable(true);
        } else {
            binding.btnAddCard.setBackgroundResource(com.lorvara.bike.R.drawable.shape_register_background);
            binding.btnAddCard.setTextColor(getResources().getColor(R.color.grey500));
            binding.btnAddCard.setClickable(false);
        }
    }

    private void startCertification() {
        // The number and expiry use the Stripe widgets' own validity checks, while CVC and holder
        // name only need to be non-empty; any failure shows one shared toast and stops.
        if (!binding.inputCardNumber.isCardNumberValid() || !binding.inputCardExpiryDate.isDateValid() || binding.inputCardCvc.getText().length() <= 0 || binding.inputCardHolderName.getText().length() <= 0) {
            showToast(getString(R.string.text_toast_card_invalid));
            return;
        }
        String dateString = binding.inputCardExpiryDate.getText().toString();

        // Reads the expiry text as MM, a separator, then year digits. For example, "07/27" gives
        // month 7 from characters 0 and 1, and year 27 from index 3 onward.
        int month = Integer.parseInt(dateString.substring(0, 2));
        int year = Integer.parseInt(dateString.substring(3));

        CardParams cardParams = new CardParams(
                binding.inputCardNumber.getText().toString(),
                month,
                year,
                binding.inputCardCvc.getText().toString(),
                binding.inputCardHolderName.getText().toString()
        );
        // The token result comes back through onGetCardTokenSuccess or onGetCardTokenError.
        getPresenter().getCardToken(this, cardParams, getString(com.lorvara.bike.R.string.STRIPE_PUBLISHABLE_KEY));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a hardware keyboard becomes available, the centring rule is removed from the parent
        // layout (a value of 0 clears it), so the form is no longer pinned to the middle of the
        // screen.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.rlAddCardParent.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            binding.rlAddCardParent.setLayoutParams(lp);
        }
    }

    private void setKeyboardVisibility(boolean isShow) {
        if (!isShow) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.inputCardHolderName.getWindowToken(), 0);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void showProgressDialog(int dialogId) {
        // Only the add-card progress and verification ids have messages; any other id is ignored.
        // dismissProgressDialog follows the same id mapping.
        switch (dialogId) {
            case ProgressDialogHelper.ADD_CARD_PROGRESS:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.ADD_CARD_PROGRESS, getString(R.string.CardGroupAddCardInProgress));
                break;
            case ProgressDialogHelper.ADD_CARD_VERIFICATION:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.ADD_CARD_VERIFICATION, getString(R.string.text_dialog_validating));
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int dialogId) {
        switch (dialogId) {
            case ProgressDialogHelper.ADD_CARD_VERIFICATION:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.ADD_CARD_VERIFICATION);
                break;
            case ProgressDialogHelper.ADD_CARD_PROGRESS:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.ADD_CARD_PROGRESS);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetCardTokenSuccess(Token token) {
        // A user without a customer id gets "createcustomer"; otherwise the card is attached with
        // "appendcard". The new token's id is sent alongside the action together with the request
        // headers.
        String action = TextUtils.isEmpty(UserUtils.getLatestUserInfo().getCustomerId()) ? "createcustomer" : "appendcard";
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("token", token.getId());
        getPresenter().addCard(getHeaderContent(), map);
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onGetCardTokenError(String message) {
        // The failure message from the token step is appended straight after the localized prefix.
        showToast(getString(R.string.text_toast_add_failed) + message);
    }

    @Override
    public void onAddCardSuccess(StripeBean mBase) {
        // The response state is compared as the string "1". Any other value, including null, shows
        // the failed toast and keeps the screen open.
        if ("1".equals(mBase.getData().getState())) {
            showToast(getString(R.string.CardGroupAddCardSuccess));
            setResult(RESULT_OK, new Intent());
            finish();
        } else showToast(getString(R.string.text_toast_add_failed));
    }

    @Override
    public void onAddCardError() {
        showToast(getString(R.string.text_toast_add_card_error));
    }
}
