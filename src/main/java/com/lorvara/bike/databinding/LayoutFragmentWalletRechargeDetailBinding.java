/*
 * Binds the layout_fragment_wallet_recharge_detail layout, a RelativeLayout root, to a
 * LinearLayout placeholder and a LoadMoreListView held in final fields. Both inflate overloads end
 * in bind, which looks up the placeholder and then the list by id. It throws naming the first one
 * it cannot find, so a returned binding has neither field null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.LoadMoreListView;

public final class LayoutFragmentWalletRechargeDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoRechargeDetailPlaceHolder;

  @NonNull
  public final LoadMoreListView lvWalletRechargeDetail;

  private LayoutFragmentWalletRechargeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNoRechargeDetailPlaceHolder,
      @NonNull LoadMoreListView lvWalletRechargeDetail) {
    this.rootView = rootView;
    this.llNoRechargeDetailPlaceHolder = llNoRechargeDetailPlaceHolder;
    this.lvWalletRechargeDetail = lvWalletRechargeDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentWalletRechargeDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentWalletRechargeDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root instead of the parent; a requested
    // attach happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_wallet_recharge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentWalletRechargeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so on a break it names the missing view.
    // If only lv_wallet_recharge_detail is absent, the placeholder lookup passes and the list's id
    // is reported.
    missingId: {
      id = R.id.ll_no_recharge_detail_place_holder;
      LinearLayout llNoRechargeDetailPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (llNoRechargeDetailPlaceHolder == null) {
        break missingId;
      }

      id = R.id.lv_wallet_recharge_detail;
      LoadMoreListView lvWalletRechargeDetail = ViewBindings.findChildViewById(rootView, id);
      if (lvWalletRechargeDetail == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new LayoutFragmentWalletRechargeDetailBinding((RelativeLayout) rootView,
          llNoRechargeDetailPlaceHolder, lvWalletRechargeDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
