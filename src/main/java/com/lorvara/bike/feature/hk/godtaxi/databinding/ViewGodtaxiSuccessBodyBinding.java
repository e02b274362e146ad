/*
 * Gives typed access to the four views of the success body, a close button, an icon and two text
 * views under a ConstraintLayout root. Both inflate methods build the tree and pass its root to
 * bind, which looks up each view by ID and only then calls the private constructor, so a built
 * instance never holds a null view.
 */
package com.lorvara.bike.feature.hk.godtaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.godtaxi.R;

public final class ViewGodtaxiSuccessBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSuccessClose;

  @NonNull
  public final ImageView ivSuccessIcon;

  @NonNull
  public final TextView tvSuccessNotice;

  @NonNull
  public final TextView tvSuccessTitle;

  private ViewGodtaxiSuccessBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSuccessClose, @NonNull ImageView ivSuccessIcon,
      @NonNull TextView tvSuccessNotice, @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.btnSuccessClose = btnSuccessClose;
    this.ivSuccessIcon = ivSuccessIcon;
    this.tvSuccessNotice = tvSuccessNotice;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGodtaxiSuccessBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGodtaxiSuccessBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root and not the parent; parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_godtaxi_success_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGodtaxiSuccessBodyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first missing one breaks out with id still set to its ID;
    // for instance, a layout lacking only tv_success_notice fails after two successful lookups,
    // with id equal to R.id.tv_success_notice, and tv_success_title is never checked.
    missingId: {
      id = R.id.btn_success_close;
      MaterialButton btnSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccessClose == null) {
        break missingId;
      }

      id = R.id.iv_success_icon;
      ImageView ivSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessIcon == null) {
        break missingId;
      }

      id = R.id.tv_success_notice;
      TextView tvSuccessNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessNotice == null) {
        break missingId;
      }

      id = R.id.tv_success_title;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, otherwise the cast throws ClassCastException
      // after all four lookups succeed.
      return new ViewGodtaxiSuccessBodyBinding((ConstraintLayout) rootView, btnSuccessClose,
          ivSuccessIcon, tvSuccessNotice, tvSuccessTitle);
    }
    // Resolves the failed ID to its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
