/*
 * Holds the four text views of one ride-credit list row under a LinearLayout root. inflate creates
 * the row and passes its root to bind, which can also be called on a row that is already inflated.
 * bind resolves the name, amount, start and expiry text views by ID and then builds a holder whose
 * fields never change.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutRideCreditDetailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRideCreditAmount;

  @NonNull
  public final TextView tvRideCreditExpiryAt;

  @NonNull
  public final TextView tvRideCreditName;

  @NonNull
  public final TextView tvRideCreditStartedAt;

  /**
   * Private; reached only from bind, after all four lookups have returned non-null views.
   */
  private LayoutRideCreditDetailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRideCreditAmount, @NonNull TextView tvRideCreditExpiryAt,
      @NonNull TextView tvRideCreditName, @NonNull TextView tvRideCreditStartedAt) {
    this.rootView = rootView;
    this.tvRideCreditAmount = tvRideCreditAmount;
    this.tvRideCreditExpiryAt = tvRideCreditExpiryAt;
    this.tvRideCreditName = tvRideCreditName;
    this.tvRideCreditStartedAt = tvRideCreditStartedAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, so callers can add it to a container without a cast.
    return rootView;
  }

  @NonNull
  public static LayoutRideCreditDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideCreditDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false defers attachment, so the returned root is the row itself; the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_ride_credit_detail_list_item, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideCreditDetailListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported below.
    int id;
    // Checks run in field order: amount, expiry, name, start. A row missing both name and amount
    // reports amount, since id stays at the first failed lookup.
    missingId: {
      id = R.id.tv_ride_credit_amount;
      TextView tvRideCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRideCreditAmount == null) {
        break missingId;
      }

      id = R.id.tv_ride_credit_expiry_at;
      TextView tvRideCreditExpiryAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRideCreditExpiryAt == null) {
        break missingId;
      }

      id = R.id.tv_ride_credit_name;
      TextView tvRideCreditName = ViewBindings.findChildViewById(rootView, id);
      if (tvRideCreditName == null) {
        break missingId;
      }

      id = R.id.tv_ride_credit_started_at;
      TextView tvRideCreditStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRideCreditStartedAt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new LayoutRideCreditDetailListItemBinding((LinearLayout) rootView, tvRideCreditAmount,
          tvRideCreditExpiryAt, tvRideCreditName, tvRideCreditStartedAt);
    }
    // Builds the error from the ID's name rather than its number, for example "Missing required
    // view with ID: <package>:id/tv_ride_credit_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
