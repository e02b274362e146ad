/*
 * Binds a screen whose ConstraintLayout root holds a toolbar, a separator view, a card container,
 * an amount text and an image view. inflate inflates the layout and hands its root to bind. bind
 * looks up the five children by id in a fixed order and throws on the first missing one; otherwise
 * it constructs the binding with all of them.
 */
package com.lorvara.bike.feature.vn.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.checkout2026.R;

public final class ActivityVnVietqr2026Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView vietqrAmount;

  @NonNull
  public final LinearLayout vietqrCard;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View vietqrNavSeparator;

  @NonNull
  public final ImageView vietqrQrImage;

  @NonNull
  public final MaterialToolbar vietqrToolbar;

  /**
   * Private so instances exist only through bind, which has already checked every argument.
   */
  private ActivityVnVietqr2026Binding(@NonNull ConstraintLayout rootView, @NonNull TextView vietqrAmount,
      @NonNull LinearLayout vietqrCard, @NonNull View vietqrNavSeparator,
      @NonNull ImageView vietqrQrImage, @NonNull MaterialToolbar vietqrToolbar) {
    this.rootView = rootView;
    this.vietqrAmount = vietqrAmount;
    this.vietqrCard = vietqrCard;
    this.vietqrNavSeparator = vietqrNavSeparator;
    this.vietqrQrImage = vietqrQrImage;
    this.vietqrToolbar = vietqrToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnVietqr2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnVietqr2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout itself; parent only supplies layout params, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vn_vietqr_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnVietqr2026Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // A break from any check skips construction and reaches the throw, with id set to the lookup
    // that failed.
    missingId: {
      id = R.id.vietqr_amount;
      TextView vietqrAmount = ViewBindings.findChildViewById(rootView, id);
      if (vietqrAmount == null) {
        break missingId;
      }

      id = R.id.vietqr_card;
      LinearLayout vietqrCard = ViewBindings.findChildViewById(rootView, id);
      if (vietqrCard == null) {
        break missingId;
      }

      id = R.id.vietqr_nav_separator;
      View vietqrNavSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vietqrNavSeparator == null) {
        break missingId;
      }

      id = R.id.vietqr_qr_image;
      ImageView vietqrQrImage = ViewBindings.findChildViewById(rootView, id);
      if (vietqrQrImage == null) {
        break missingId;
      }

      id = R.id.vietqr_toolbar;
      MaterialToolbar vietqrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vietqrToolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ActivityVnVietqr2026Binding((ConstraintLayout) rootView, vietqrAmount, vietqrCard,
          vietqrNavSeparator, vietqrQrImage, vietqrToolbar);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
