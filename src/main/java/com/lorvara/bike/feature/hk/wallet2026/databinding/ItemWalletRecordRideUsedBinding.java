/*
 * Binds a ride-usage record row with package name, used amount and used-at time text views under a
 * LinearLayout root. inflate builds the views from the layout resource and delegates to bind. bind
 * finds the three text views by ID and returns the binding, or throws with the resource name of
 * the first ID it could not find.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.wallet2026.R;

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
    // Delegates with a null parent, so nothing is attached and no parent layout params are
    // created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordRideUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent with false gives parent-typed layout params while returning the row root
    // for bind.
    View root = inflater.inflate(R.layout.item_wallet_record_ride_used, parent, false);
    if (attachToParent) {
      // attachToParent true with no parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordRideUsedBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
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

      // All three text views exist here. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemWalletRecordRideUsedBinding((LinearLayout) rootView, tvPackageName,
          tvUsedAmount, tvUsedAt);
    }
    // id still holds the ID whose lookup returned null, and its name makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
