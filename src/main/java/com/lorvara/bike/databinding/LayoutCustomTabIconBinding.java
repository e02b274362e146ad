/*
 * Wraps the custom tab icon layout: one ImageView under a RelativeLayout root, built from
 * R.layout.layout_custom_tab_icon. inflate creates the view and delegates to bind, and bind finds
 * the image by id, throwing if it is absent.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutCustomTabIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customTabIconImageview;

  private LayoutCustomTabIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customTabIconImageview) {
    this.rootView = rootView;
    this.customTabIconImageview = customTabIconImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTabIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTabIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added with addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_custom_tab_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTabIconBinding bind(@NonNull View rootView) {
    int id;
    // Only custom_tab_icon_imageview is looked up, so it is the only id that can appear in the
    // exception message.
    missingId: {
      id = R.id.custom_tab_icon_imageview;
      ImageView customTabIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (customTabIconImageview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to pass.
      return new LayoutCustomTabIconBinding((RelativeLayout) rootView, customTabIconImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
