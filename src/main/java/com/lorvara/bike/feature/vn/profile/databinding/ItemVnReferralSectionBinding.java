/*
 * Binds the item_vn_referral_section layout, a LinearLayout root with header, body and caption
 * text views and an icon image, to typed public fields. Both inflate overloads end in bind. bind
 * checks the children in the order body, caption, header, icon and constructs the holder only
 * after all four resolve. The first child not found aborts the labeled block, and its ID is turned
 * into a readable resource name for the exception.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.lorvara.bike.feature.vn.profile.R;

public final class ItemVnReferralSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final MaterialTextView caption;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final ImageView icon;

  private ItemVnReferralSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView body, @NonNull MaterialTextView caption,
      @NonNull MaterialTextView header, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.body = body;
    this.caption = caption;
    this.header = header;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnReferralSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnReferralSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vn_referral_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the view is attached before bind runs, a bind failure still leaves it added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemVnReferralSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.caption;
      MaterialTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires the root to be a
      // LinearLayout.
      return new ItemVnReferralSectionBinding((LinearLayout) rootView, body, caption, header, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
