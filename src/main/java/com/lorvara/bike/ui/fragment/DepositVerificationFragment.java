/*
 * Shows the deposit amount taken from the latest trade info and runs the deposit payment flow.
 * Tapping the deposit button shows a card-list loading dialog and asks PaymentManager to show its
 * payment dialog; the card-list callbacks then dismiss that loading dialog. Choosing a card
 * switches to a payment progress dialog and calls doDeposit, and a successful deposit hands
 * control to the host activity. A RESULT_OK for CARD_ADDED_REQUEST repeats the card-list step. The
 * host activity must implement OnFinishDepositVerificationListener, which onAttach enforces.
 */
package com.lorvara.bike.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvara.assets.R;
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.LayoutFragmentVerificationDepositBinding;
import com.lorvara.bike.databinding.LayoutPaymentSelectorBinding;
import com.lorvara.bike.iview.IDepositView;
import com.lorvara.bike.presenter.DepositPresenter;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;

import java.util.List;

import timber.log.Timber;

public class DepositVerificationFragment extends BaseFragment<IDepositView, DepositPresenter>
    implements IDepositView, PaymentContract.MainView, PaymentContract.GetCardListInteractor, PaymentContract.DoDepositInteractor {

  /**
   * Set in onCreateView and cleared in onDestroyView, so it is usable only while the view exists.
   */
  LayoutFragmentVerificationDepositBinding binding;
  /**
   * Wraps the payment selector layout included inside binding's root view.
   */
  LayoutPaymentSelectorBinding selectorBinding;

  /**
   * Taken from the host activity in onAttach and called only from onDoDepositSuccess.
   */
  private OnFinishDepositVerificationListener onFinishDepositVerificationListener;
  /**
   * Request code checked in onActivityResult; only a RESULT_OK result with this code reopens the
   * payment dialog.
   */
  static final int CARD_ADDED_REQUEST = 0x01;

  @SuppressWarnings("all")
  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = LayoutFragmentVerificationDepositBinding.inflate(inflater, container, false);
    // Looks up the included selector by id inside the freshly inflated root, so it has to run
    // after the inflate above.
    selectorBinding = LayoutPaymentSelectorBinding.bind(binding.getRoot().findViewById(com.lorvara.bike.R.id.layout_payment_selector));
    return binding.getRoot();
  }

  @NonNull @Override public DepositPresenter createPresenter() {
    return new DepositPresenter();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fills the deposit text by formatting the deposit account of UserUtils.getLatestTradeInfo()
    // into the text_deposit_money_unit string.
    setDepositAccount();
    initActions();
  }

  private void setDepositAccount() {
    binding.tvVerificationFragmentDepositAccount
        .setText(String.format(getString(R.string.text_deposit_money_unit),
            UserUtils.getLatestTradeInfo().getDepositAccount()));
  }

  private void initActions() {
    // Choosing the Stripe option only writes a log line, and other options do nothing here.
    selectorBinding.rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == com.lorvara.bike.R.id.rb_stripe_pay) {
          Timber.tag("type").v("TYPE_STRIPE_PAY");
        }
      }
    });

    binding.btnDeposit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The loading dialog goes up before the request and is closed by onGetCardListCompleted or
        // onGetCardListError.
        showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        PaymentManager.getInstance().showPaymentDialog(getActivity());
      }
    });

    binding.tvDepositProtocol.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        jumpToWebView(getString(R.string.ValidateLinkTitle),
            "https://rideshare.example/bike/tnc?inapp=1#deposit", false);
      }
    });

  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The cast fails at attach time if the host does not implement the listener, and it is
      // rethrown with a message that names the missing interface.
      onFinishDepositVerificationListener = (OnFinishDepositVerificationListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement " + "OnFinishDepositVerificationListener");
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  /**
   * Only TYPE_PAYMENT_METHOD and TYPE_DO_PAYMENT show a dialog, each with its own message, and any
   * other id is ignored; requireContext throws if the fragment is detached.
   */
  @Override public void showProgressDialog(int dialogId) {
    switch (dialogId) {
      case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
        ProgressDialogHelper.Companion.showProgressMVPDialog(requireContext(),
            ProgressDialogHelper.TYPE_PAYMENT_METHOD,
            getString(R.string.text_on_get_card_list_loading));
        break;
      case ProgressDialogHelper.TYPE_DO_PAYMENT:
        ProgressDialogHelper.Companion.showProgressMVPDialog(requireContext(),
            ProgressDialogHelper.TYPE_DO_PAYMENT,
            getString(R.string.CardGroupPaymentInProgress));
        break;
      default:
        break;
    }
  }

  @Override public void onGetCardListEmpty() {
  }

  @Override public void onGetCardListCompleted() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
  }

  @Override public void onGetCardListSuccess(StripeBean stripeBean, List<String> cardGroup) {
  }

  /**
   * Dismisses the dialog and then shows a generic error toast.
   */
  @Override public void onGetCardListError() {
    dismissBaseDialog();
    showToast(getString(R.string.text_error_unknown_reason));
  }

  @Override public void dismissDialog() {

  }

  /**
   * Replaces the card-list step with the payment progress dialog and starts the deposit with the
   * chosen card; the result comes back through the onDoDeposit callbacks.
   */
  @Override public void onCardSelected(StripeBean.DataBean.CardlistBean cardBean) {
    showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    PaymentManager.getInstance().doDeposit(getActivity(), cardBean);
  }

  @Override public void onDoDepositCompleted() {
    // Closes only the TYPE_DO_PAYMENT dialog opened in onCardSelected.
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
  }

  /**
   * Success only notifies the host activity, and closing the progress dialog is left to
   * onDoDepositCompleted.
   */
  @Override public void onDoDepositSuccess(DepositRequestBean depositRequestBean) {
    onFinishDepositVerificationListener.onFinishDepositVerification();
  }

  @Override public void onDoDepositError() {
    dismissBaseDialog();
    showToast(getString(R.string.processing_error));
  }

  /**
   * Cancelled or other results, and any other request code, are ignored; a successful card
   * addition shows the loading dialog again and reopens the payment dialog.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == CARD_ADDED_REQUEST) {
      switch (resultCode) {
        case Activity.RESULT_OK:
          showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
          PaymentManager.getInstance().showPaymentDialog(getActivity());
          break;
        default:
          break;
      }
    }
  }

  /**
   * Implemented by the host activity to move on once the deposit succeeds.
   */
  public interface OnFinishDepositVerificationListener {
    void onFinishDepositVerification();
  }
}
