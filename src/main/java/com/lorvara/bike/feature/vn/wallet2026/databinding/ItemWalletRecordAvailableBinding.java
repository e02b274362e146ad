/*
 * Binds the item_wallet_record_available layout, a LinearLayout root holding four TextViews for
 * amount, creation time, display name and expiry. inflate creates the views and hands them to
 * bind, which resolves every required id before calling the private constructor, so each public
 * field is non-null once an instance exists.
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

public final class ItemWalletRecordAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvExpiryAt;

  private ItemWalletRecordAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAmount, @NonNull TextView tvCreatedAt, @NonNull TextView tvDisplayName,
      @NonNull TextView tvExpiryAt) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCreatedAt = tvCreatedAt;
    this.tvDisplayName = tvDisplayName;
    this.tvExpiryAt = tvExpiryAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletRecordAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated root itself; parent only
    // supplies layout params here, and addView below attaches it, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wallet_record_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordAvailableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_amount, tv_created_at, tv_display_name, then tv_expiry_at; the first one not
    // found breaks out with id still set to it, skipping the constructor.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_created_at;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_expiry_at;
      TextView tvExpiryAt = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryAt == null) {
        break missingId;
      }

      return new ItemWalletRecordAvailableBinding((LinearLayout) rootView, tvAmount, tvCreatedAt,
          tvDisplayName, tvExpiryAt);
    }
    // Resolves the failing id to its resource name so the NullPointerException says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
