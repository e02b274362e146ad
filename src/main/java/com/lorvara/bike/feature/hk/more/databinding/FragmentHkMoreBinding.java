/*
 * Binds the more screen layout: a ConstraintLayout root, also exposed as hkMoreMainContainer, that
 * holds a NavigationView. Inflate builds the tree from R.layout.fragment_hk_more, and bind checks
 * for the one required child, throwing with its resource name if absent.
 */
package com.lorvara.bike.feature.hk.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.lorvara.bike.feature.hk.more.R;

public final class FragmentHkMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hkMoreMainContainer;

  @NonNull
  public final NavigationView hkMoreNavigationView;

  private FragmentHkMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hkMoreMainContainer,
      @NonNull NavigationView hkMoreNavigationView) {
    this.rootView = rootView;
    this.hkMoreMainContainer = hkMoreMainContainer;
    this.hkMoreNavigationView = hkMoreNavigationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root; attaching is then done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hk_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkMoreBinding bind(@NonNull View rootView) {
    // The root view itself is the main container.
    ConstraintLayout hkMoreMainContainer = (ConstraintLayout) rootView;

    // The earlier cast runs before any lookup, so a root of another type fails with
    // ClassCastException rather than the missing-view error.
    int id;
    missingId: {
      id = R.id.hk_more_navigation_view;
      NavigationView hkMoreNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (hkMoreNavigationView == null) {
        break missingId;
      }

      // rootView and hkMoreMainContainer are the same object, so getRoot and the field return one
      // view.
      return new FragmentHkMoreBinding((ConstraintLayout) rootView, hkMoreMainContainer,
          hkMoreNavigationView);
    }
    // Reached only when hk_more_navigation_view is absent, since it is the one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
