/*
 * Binds the power bank rental summary layout to typed fields for its button, card, image and text
 * views. inflate builds the tree from R.layout.activity_powerbank_rental_summary and hands it to
 * bind. bind resolves ten children by id in a fixed order and returns a binding only when every
 * one is found. Otherwise it throws with the resource name of the first one that is absent. The
 * root is cast to ConstraintLayout and returned through getRoot.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityPowerbankRentalSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final TextView tvAmountValue;

  @NonNull
  public final TextView tvDurationLabel;

  @NonNull
  public final TextView tvDurationValue;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final TextView tvTitle;

  private ActivityPowerbankRentalSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull CardView cardSummary, @NonNull ImageView ivSuccess,
      @NonNull TextView tvAmountLabel, @NonNull TextView tvAmountValue,
      @NonNull TextView tvDurationLabel, @NonNull TextView tvDurationValue,
      @NonNull TextView tvStatusLabel, @NonNull TextView tvStatusValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardSummary = cardSummary;
    this.ivSuccess = ivSuccess;
    this.tvAmountLabel = tvAmountLabel;
    this.tvAmountValue = tvAmountValue;
    this.tvDurationLabel = tvDurationLabel;
    this.tvDurationValue = tvDurationValue;
    this.tvStatusLabel = tvStatusLabel;
    this.tvStatusValue = tvStatusValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerbankRentalSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // This one-argument form inflates with no parent, so the root's layout_ attributes have no
    // ViewGroup to build params from and are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerbankRentalSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the inflater builds the root's layout params from parent without
    // adding the root to it. The addView below attaches only when asked, and it needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_powerbank_rental_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerbankRentalSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are absent only the earliest is reported.
    // For example, with both btn_back and tv_title gone, the first break leaves id as
    // R.id.btn_back and the error names btn_back.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_summary;
      CardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tv_amount_label;
      TextView tvAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_amount_value;
      TextView tvAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_duration_label;
      TextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tv_duration_value;
      TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null, which keeps the NonNull
      // contract of every field. The root cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new ActivityPowerbankRentalSummaryBinding((ConstraintLayout) rootView, btnBack, cardSummary,
          ivSuccess, tvAmountLabel, tvAmountValue, tvDurationLabel, tvDurationValue, tvStatusLabel,
          tvStatusValue, tvTitle);
    }
    // Resolving the id to its name works only because rootView is attached to the app's resources;
    // the result becomes the suffix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is the only exit once any lookup fails, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
