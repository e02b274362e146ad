/*
 * Shows the final verification step and checks once whether the user received a coupon. When the
 * view is created it wires the finish button and then asks the presenter about a coupon using the
 * request header. A new coupon opens a dialog with its total, while an error or no coupon is only
 * logged. The finish button notifies the host activity, which onAttach requires to implement
 * OnFinishVerificationListener.
 */
package com.lorvara.bike.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.databinding.LayoutFragmentFinishVerificationBinding;
import com.lorvara.bike.iview.IFinishDepositView;
import com.lorvara.bike.presenter.FinishDepositPresenter;

import timber.log.Timber;

public class FinishVerificationFragment
    extends BaseFragment<IFinishDepositView, FinishDepositPresenter>
    implements IFinishDepositView {

  LayoutFragmentFinishVerificationBinding binding;
  /**
   * Assigned from the host activity in onAttach and called when the finish button is tapped.
   */
  OnFinishVerificationListener onFinishVerificationListener;

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = LayoutFragmentFinishVerificationBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @NonNull @Override public FinishDepositPresenter createPresenter() {
    return new FinishDepositPresenter(getContext());
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initActions();
    // Runs after initActions, so the button is wired before the coupon result arrives through the
    // onGetNewCoupon callbacks.
    getPresenter().checkIsGetCoupon(getHeaderContent());
  }

  public void initActions() {
    binding.btnFinishVerification.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onFinishVerificationListener.onFinishVerification();
      }
    });
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host that does not implement the listener fails here with a message naming the
      // interface, not later on a button tap.
      onFinishVerificationListener = (OnFinishVerificationListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement " + "OnFinishVerificationListener");
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override public void onGetNewCouponSuccess(CouponStatusBean couponStatusBean) {
    showGetCouponDialog(couponStatusBean);
  }

  private void showGetCouponDialog(CouponStatusBean couponStatusBean) {
    // Formats the coupon detail's total as a string into the text_dialog_title_get_coupon message,
    // and the dialog has a single confirm button.
    new MaterialDialog.Builder(getActivity()).title(
        getString(R.string.AlertHint)).content(String
        .format(getString(R.string.text_dialog_title_get_coupon),
            String.valueOf(couponStatusBean.getCouponStatusDetail().getTotal()))).positiveText(
        getString(R.string.AlertConfirm)).show();
  }

  @Override public void onGetNewCouponError() {
    // Failures are only logged and the user sees nothing.
    Timber.tag("onGetNewCouponError").e("get coupon error(unknown server error)");
  }

  @Override public void onGetNoCoupon() {
    Timber.tag("onGetNoCoupon").e("no coupon content");
  }

  public interface OnFinishVerificationListener {
    void onFinishVerification();
  }
}
