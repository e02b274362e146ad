/*
 * Binds a wallet record row of four text views for amount, created time, display name and expiry
 * time under a LinearLayout root. inflate creates the row from the layout resource and passes it
 * to bind. bind finds each text view by ID and either returns the finished binding or throws with
 * the name of the first missing ID.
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

  /**
   * Private; instances come only from bind, after every child has been found.
   */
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
    // No parent is given, so the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; false returns the row's own root, and attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.item_wallet_record_available, parent, false);
    if (attachToParent) {
      // Precondition: a non-null parent whenever attachToParent is true, otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordAvailableBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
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

      // All four text views exist at this point. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemWalletRecordAvailableBinding((LinearLayout) rootView, tvAmount, tvCreatedAt,
          tvDisplayName, tvExpiryAt);
    }
    // id is the ID whose lookup returned null. Its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
