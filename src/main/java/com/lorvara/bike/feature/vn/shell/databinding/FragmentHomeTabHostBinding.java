/*
 * Binds fragment_home_tab_host: a FrameLayout root that holds one FragmentContainerView,
 * home_fragment_container. inflate creates the view unattached, adds it to the parent only when
 * attachToParent is true, and then binds it. bind looks up that single container and throws a
 * NullPointerException naming home_fragment_container when it is absent.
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

public final class FragmentHomeTabHostBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FragmentContainerView homeFragmentContainer;

  private FragmentHomeTabHostBinding(FrameLayout rootView,
      FragmentContainerView homeFragmentContainer) {
    this.rootView = rootView;
    this.homeFragmentContainer = homeFragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeTabHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeTabHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view; the check below decides
    // instead, and it calls addView on parent, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_home_tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeTabHostBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.home_fragment_container;
      // The search covers the root's children and their descendants but not the root itself, so
      // the container may sit at any depth below the root.
      FragmentContainerView homeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the top-level view of fragment_home_tab_host to be a FrameLayout.
      return new FragmentHomeTabHostBinding((FrameLayout) rootView, homeFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
