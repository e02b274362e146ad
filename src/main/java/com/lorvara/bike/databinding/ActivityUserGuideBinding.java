/*
 * Binds the activity_user_guide layout, whose only required child is its toolbar, to a
 * ConstraintLayout root. inflate delegates to bind, which either returns a binding holding both
 * views or throws a NullPointerException naming toolbar_user_guide.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityUserGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbarUserGuide;

  private ActivityUserGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbarUserGuide) {
    this.rootView = rootView;
    this.toolbarUserGuide = toolbarUserGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With a single lookup, the id captured for the error message can only be
      // toolbar_user_guide.
      id = R.id.toolbar_user_guide;
      Toolbar toolbarUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserGuide == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise this throws
      // ClassCastException rather than the missing-view error.
      return new ActivityUserGuideBinding((ConstraintLayout) rootView, toolbarUserGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
