/*
 * Binds the item_wallet_record_ride_used layout, a LinearLayout holding TextViews for package
 * name, used amount and time of use. Inflation and wrapping both pass through bind, which finds
 * each child by id in order and throws naming the first absent one, so the three public fields are
 * non-null on any returned instance.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ItemWalletRecordRideUsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvUsedAmount;

  @NonNull
  public final TextView tvUsedAt;

  private ItemWalletRecordRideUsedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPackageName, @NonNull TextView tvUsedAmount,
      @NonNull TextView tvUsedAt) {
    this.rootView = rootView;
    this.tvPackageName = tvPackageName;
    this.tvUsedAmount = tvUsedAmount;
    this.tvUsedAt = tvUsedAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletRecordRideUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordRideUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated layout root rather than parent;
    // attachment happens next only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_wallet_record_ride_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordRideUsedBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the throw with id pointing at it; when all three are found, the
    // return below exits before that code runs.
    missingId: {
      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_used_amount;
      TextView tvUsedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedAmount == null) {
        break missingId;
      }

      id = R.id.tv_used_at;
      TextView tvUsedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedAt == null) {
        break missingId;
      }

      return new ItemWalletRecordRideUsedBinding((LinearLayout) rootView, tvPackageName,
          tvUsedAmount, tvUsedAt);
    }
    // getResourceName gives the package-qualified name of the id, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
