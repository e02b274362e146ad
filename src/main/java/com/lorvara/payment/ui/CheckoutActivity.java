/*
 * Checkout screen that receives a client key, summary text and amount as intent extras, shows the
 * summary and the amount to two decimals, and returns a payment token to the caller. The checkout
 * button shows a loading dialog and asks PaymentManager to show its payment-method dialog.
 * onCardSelected builds a CheckoutForm for a card payment and calls doCheckout. The doCheckout
 * callbacks show a success dialog, turn errors into messages, and dismiss the progress dialogs.
 * Confirming success returns RESULT_OK with the token, and confirming quit from the toolbar
 * returns RESULT_CANCELED. Opening and quitting are logged as analytics events carrying the user
 * id and amount.
 */
package com.lorvara.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.ActivityCheckoutBinding;
import com.lorvara.fun.model.ApiErrors;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.model.CheckoutForm;
import com.lorvara.payment.model.CheckoutInfo;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;
import com.lorvara.utils.UserUtils;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class CheckoutActivity extends AppCompatActivity implements PaymentContract.MainView, PaymentContract.GetCardListInteractor, PaymentContract.DoCheckoutInteractor {
	private static final String TAG = "CheckoutActivity";
	public static final String EXTRA_CHECKOUT_CLIENT_KEY = "com.lorvara.payment.extraCheckoutClientKey";
	public static final String EXTRA_CHECKOUT_SUMMARY = "com.lorvara.payment.extraCheckoutSummary";
	public static final String EXTRA_CHECKOUT_AMOUNT = "com.lorvara.payment.extraCheckoutAmount";
	public static final String EXTRA_CHECKOUT_TOKEN = "com.lorvara.payment.extraCheckoutToken";
	public static final String EXTRA_CHECKOUT_ERROR = "com.lorvara.payment.extraCheckoutError";
	ActivityCheckoutBinding binding;

	/**
	 * Holds only the most recent quit or alert dialog; each new one overwrites the reference, so
	 * dismissDialog can close only the latest.
	 */
	private MaterialDialog mDialog;
	String mClientKey;
	String mCheckoutSummary;
	double mAmount;
	/**
	 * Recorded once the UI is set up; the quit path measures the seconds spent on this screen from
	 * this moment.
	 */
	DateTime mStartTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityCheckoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Intent checkoutIntent = getIntent();
		mClientKey = checkoutIntent.getStringExtra(EXTRA_CHECKOUT_CLIENT_KEY);
		mCheckoutSummary = checkoutIntent.getStringExtra(EXTRA_CHECKOUT_SUMMARY);
		// A missing amount extra defaults to 0.0, which is then displayed, logged and sent in the
		// checkout form.
		mAmount = checkoutIntent.getDoubleExtra(EXTRA_CHECKOUT_AMOUNT, 0.0);

		initToolbar();
		initCheckoutContent();
		mStartTime = DateTime.now();

		Bundle bundle = new Bundle();
		bundle.putString("user_id", UserUtils.getUserId());
		bundle.putDouble("amount", mAmount);
		AnalyticsUtils.logEvent(this, "wallet_open", bundle);
	}

	@Override
	public void onCardSelected(StripeBean.DataBean.CardlistBean card) {
		// Builds the request from the intent values plus the chosen card's id, using the fixed
		// method string stripe_card. The payment progress dialog shown next stays up until a
		// complete or error callback dismisses it.
		CheckoutForm checkoutForm = new CheckoutForm();
		checkoutForm.setClientKey(mClientKey);
		checkoutForm.setAmount(mAmount);
		checkoutForm.setDescription(mCheckoutSummary);
		checkoutForm.setPaymentMethod("stripe_card");
		checkoutForm.setPaymentCardId(card.getId());

		showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
		PaymentManager.getInstance().doCheckout(this, checkoutForm);
	}

	@Override
	public void onGetCardListEmpty() {

	}

	@Override
	public void onGetCardListError() {
		dismissDialog();
		ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
		ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
		Toast.makeText(this, getString(com.lorvara.assets.R.string.text_server_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGetCardListCompleted() {
		dismissDialog();
		ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
	}

	@Override
	public void onGetCardListSuccess(StripeBean stripeBean, List<String> supportedCardTypes) {

	}

	@Override
	public void onDoCheckoutComplete() {
		dismissDialog();
		ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
		ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
	}

	@Override
	public void onDoCheckoutSuccess(BaseBean<CheckoutInfo> responseBody) {
		String token = responseBody.getData().getToken();

		if (!TextUtils.isEmpty(token)) {
			// 取得付款 token 後才彈出成功提示對話盒
			new MaterialDialog.Builder(this)
					.content(getString(com.lorvara.assets.R.string.text_payment_success))
					.positiveText(com.lorvara.assets.R.string.AlertConfirm)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							dialog.dismiss();
							// The token is returned under EXTRA_CHECKOUT_TOKEN only when the user
							// confirms the success dialog; an empty token shows nothing and the
							// screen stays open.
							Intent result = new Intent();
							result.putExtra(EXTRA_CHECKOUT_TOKEN, token);
							setResult(RESULT_OK, result);
							finish();
						}
					}).show();
		}
	}

	@Override
	public void onDoCheckoutError(int code, ApiErrors errors, String message) {
		// Error texts come from the raw general_errors JSON resource, read as a map from error key
		// to message.
		HashMap<String, String> messages = ResourceUtils.getHashMapFromJson(this,
				com.lorvara.bike.R.raw.general_errors, String.class, String.class);

		switch (code) {
			// A 422 response carries a list of general error keys, and each key is looked up and
			// the results joined with newlines. A key with no message falls back to the
			// stripe_general text. For example, keys a and b, with only b mapped, give the generic
			// text, a newline, then b's text.
			case 422:
				List<String> generalErrors = errors.getGeneral();

				String errorMessages = "";
				for (int i = 0; i < generalErrors.size(); ++i) {
					// Adds a newline only when something has already been collected, so the
					// messages are separated without a leading newline.
					if (!TextUtils.isEmpty(errorMessages)) {
						errorMessages += "\n";
					}

					String generalErrorMessage = messages.get(generalErrors.get(i));
					if (TextUtils.isEmpty(generalErrorMessage)) {
						generalErrorMessage = messages.get("stripe_general");
					}

					errorMessages += generalErrorMessage;
				}
				showAlertDialog(getString(com.lorvara.assets.R.string.processing_error), errorMessages);

				break;
			default:
				// Positive codes are put in parentheses before the message, so code 500 with
				// message X shows (500)X; zero or negative codes show the message alone.
				if (code > 0) {
					showAlertDialog("(" + code + ")" + message);
				}
				else {
					showAlertDialog(message);
				}
		}
	}

	@Override
	public void onDoCheckoutError() {
		dismissDialog();
		ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
		ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
	}

	/**
	 * The toolbar back arrow does not leave at once; it asks for confirmation first.
	 */
	private void initToolbar() {
		binding.toolbarPaymentCheckout.setTitle(getString(com.lorvara.assets.R.string.PlanDetailTitle));
		binding.toolbarPaymentCheckout.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog = new MaterialDialog.Builder(CheckoutActivity.this)
						.content(com.lorvara.assets.R.string.PlanAlertBoxQuitHint)
						.negativeText(com.lorvara.assets.R.string.AlertCancel)
						.positiveText(com.lorvara.assets.R.string.AlertConfirm)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								dialog.dismiss();

								// secondsBetween counts whole seconds, and that count is sent as
								// spent_time in the wallet_close event before the screen closes.
								Seconds seconds = Seconds.secondsBetween(mStartTime, DateTime.now());
								logWalletEvent("wallet_close", seconds);

								Intent result = new Intent();
								setResult(RESULT_CANCELED, result);
								finish();
							}
						}).show();
			}
		});
	}

	private void initCheckoutContent() {
		binding.paymentSummary.setText(mCheckoutSummary);
		binding.paymentTotalAmount.setText(StringUtils.getPrice(mAmount, 2));

		binding.buttonCheckout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
				PaymentManager.getInstance().showPaymentDialog(CheckoutActivity.this);
			}
		});
	}

	/**
	 * Only the two known types show a dialog, each with its own loading text; any other code shows
	 * nothing.
	 */
	public void showProgressDialog(int code) {
		switch (code) {
			case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
				ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_PAYMENT_METHOD, getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
				break;
			case ProgressDialogHelper.TYPE_DO_PAYMENT:
				ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_DO_PAYMENT, getString(com.lorvara.assets.R.string.CardGroupPaymentInProgress));
				break;
		}
	}

	private void showAlertDialog(String content) {
		mDialog = new MaterialDialog.Builder(this)
				.content(content)
				.positiveText(getString(com.lorvara.assets.R.string.AlertConfirm)).show();
	}

	public void showAlertDialog(String title, String content) {
		mDialog = new MaterialDialog.Builder(this)
				.title(title)
				.content(content)
				.positiveText(getString(com.lorvara.assets.R.string.AlertConfirm)).show();
	}

	public void dismissDialog() {
		// Only the tracked alert or quit dialog is closed here; progress dialogs are closed
		// separately through ProgressDialogHelper.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Sends an analytics event carrying the user id, the checkout amount and the elapsed seconds.
	 */
	private void logWalletEvent(String name, Seconds seconds) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", UserUtils.getUserId());
		bundle.putDouble("amount", mAmount);
		bundle.putLong("spent_time", seconds.getSeconds());
		AnalyticsUtils.logEvent(this, name, bundle);
	}
}
