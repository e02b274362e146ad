/*
 * Binds a list-row layout whose LinearLayout root holds header, caption and body text views and an
 * icon. inflate builds the tree and passes it to bind, which checks the four ids in order and
 * returns the binding only when all of them are found. Otherwise it throws, naming the first
 * missing id.
 */
package com.lorvara.bike.feature.referral.databinding;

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
import com.lorvara.assets.R;

public final class AdapterSectionBinding implements ViewBinding {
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

  private AdapterSectionBinding(@NonNull LinearLayout rootView,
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

  /**
   * The row gets no layout params from a container, so a RecyclerView adapter should use the
   * overload that takes the parent.
   */
  @NonNull
  public static AdapterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; the row is attached separately when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.adapter_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Lookups run in the order body, caption, header, icon. If two views are missing, the error
    // names only the first one checked.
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

      // The cast requires the row layout's root to be a LinearLayout.
      return new AdapterSectionBinding((LinearLayout) rootView, body, caption, header, icon);
    }
    // The resource name turns the failing numeric id into a readable name such as package:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
