/*
 * Binds fragment_profile_tab_host, whose FrameLayout root holds a single FragmentContainerView
 * with id profile_fragment_container. The no-parent inflate overload passes a null parent and no
 * attaching. The three-argument overload adds the view to the parent only on request, and then
 * both overloads bind it. bind returns a binding only if the container is found; otherwise it
 * throws a NullPointerException carrying the resource name of profile_fragment_container.
 */
package com.lorvara.bike.feature.vn.shell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.shell.R;

public final class FragmentProfileTabHostBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FragmentContainerView profileFragmentContainer;

  private FragmentProfileTabHostBinding(FrameLayout rootView,
      FragmentContainerView profileFragmentContainer) {
    this.rootView = rootView;
    this.profileFragmentContainer = profileFragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileTabHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProfileTabHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; the attachToParent check below calls
    // addView on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_profile_tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProfileTabHostBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.profile_fragment_container;
      // Only the root's descendants are searched; a root that itself carried this id would not be
      // matched.
      FragmentContainerView profileFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the top-level view of fragment_profile_tab_host to be a FrameLayout.
      return new FragmentProfileTabHostBinding((FrameLayout) rootView, profileFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
