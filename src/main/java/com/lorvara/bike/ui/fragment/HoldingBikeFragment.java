/*
 * Shows the number and expiry of the bike the user is holding and lets the user release it. The
 * caller injects a BikeMapPresenter through setBikeMapPresenter and pushes data through
 * updateHoldingBikeData, which also keeps the bike number. The release button opens a confirm
 * dialog, and confirming sends releaseBikeRequest with the request header and the kept number.
 */
package com.lorvara.bike.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.HoldingBikeBean;
import com.lorvara.bike.databinding.LayoutFragmentHoldingBikeBinding;
import com.lorvara.bike.presenter.BikeMapPresenter;
import com.lorvara.utils.LocoUtils;

public class HoldingBikeFragment extends Fragment {

  LayoutFragmentHoldingBikeBinding binding;
  private Context mContext;
  private BikeMapPresenter bikeMapPresenter;

  private LatLng currentLatLng;

  /**
   * Holds the number from the last updateHoldingBikeData call and stays null until one arrives;
   * the release request uses it.
   */
  private String bikeNum;

  @SuppressWarnings("all")
  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = LayoutFragmentHoldingBikeBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initActions();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  public void setBikeMapPresenter(BikeMapPresenter bikeMapPresenter) {
    this.bikeMapPresenter = bikeMapPresenter;
  }

  public void setCurrentLatLng(LatLng currentLatLng) {
    this.currentLatLng = currentLatLng;
  }

  private void initActions() {
    binding.btnReleaseBike.setOnClickListener(v -> showConfirmDialog());
  }

  public void updateHoldingBikeData(HoldingBikeBean holdingBikeBean) {
    // Updates are dropped while the fragment is not added; bikeNum is still stored when the view
    // is gone, so a later release uses the latest number.
    if (isAdded()) {
      bikeNum = holdingBikeBean.getBikeNumber();
      if (binding != null) {
        binding.tvHoldingBikeNum.setText(holdingBikeBean.getBikeNumber());
        binding.tvHoldingBikeTimeRemain.setText(holdingBikeBean.getExpiredAt());
      }
    }
  }

  private void showConfirmDialog() {
    new MaterialDialog.Builder(getActivity()).title(
        getString(R.string.AlertHint))
        .content(R.string.IsConfirmReleaseCar, false)
        .positiveText(getString(R.string.AlertConfirm))
        .onPositive((dialog, which) -> {
          dialog.dismiss();
          // No release request is sent when no request header is available; bikeMapPresenter must
          // have been set before the user confirms.
          if (LocoUtils.getRequestHeader() != null) {
            bikeMapPresenter.releaseBikeRequest(LocoUtils.getRequestHeader(), bikeNum);
          }
        })
        .negativeText(getString(R.string.AlertCancel))
        .onNegative((dialog, which) -> dialog.dismiss())
        .show();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }
}
