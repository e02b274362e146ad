/*
 * Inflates or wraps the content-web activity layout and exposes its FrameLayout root and the
 * required sheet view as typed fields. Both inflate overloads end in bind, and callers can also
 * call bind on a view that is already inflated. bind looks up the sheet view and throws if it is
 * absent.
 */
package com.lorvara.bike.feature.shared.contentweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.contentweb.R;

@SuppressWarnings("unchecked")
public final class ActivitySharedContentWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View sharedContentWebSheet;

  private ActivitySharedContentWebBinding(@NonNull FrameLayout rootView,
      @NonNull View sharedContentWebSheet) {
    this.rootView = rootView;
    this.sharedContentWebSheet = sharedContentWebSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedContentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedContentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; it receives parent only to build layout params.
    // Attaching happens below, and only when asked for, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_shared_content_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedContentWebBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.shared_content_web_sheet;
      // The generic lookup casts to the declared type without a check, so a view of another type
      // under this id throws ClassCastException.
      View sharedContentWebSheet = ViewBindings.findChildViewById(rootView, id);
      if (sharedContentWebSheet == null) {
        break missingId;
      }

      return new ActivitySharedContentWebBinding((FrameLayout) rootView, sharedContentWebSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
