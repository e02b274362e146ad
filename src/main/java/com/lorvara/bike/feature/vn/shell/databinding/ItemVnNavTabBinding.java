/*
 * Binds item_vn_nav_tab, a single bottom-navigation tab made of a FrameLayout root with an icon
 * ImageView and a label TextView. ActivityVnMainBinding calls bind on each of its five tab views,
 * and inflate also lets a tab be created on its own. bind looks up tab_icon and then tab_label,
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.lorvara.bike.feature.vn.shell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.shell.R;

public final class ItemVnNavTabBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView tabIcon;

  public final TextView tabLabel;

  private ItemVnNavTabBinding(FrameLayout rootView, ImageView tabIcon, TextView tabLabel) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabLabel = tabLabel;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemVnNavTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVnNavTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the check below attaches it through parent.addView,
    // so a null parent requires attachToParent to be false.
    View root = inflater.inflate(R.layout.item_vn_nav_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVnNavTabBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Because tab_icon is checked first, a tab that lacks both views reports tab_icon.
    missingId: {
      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_label;
      TextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      // The cast requires each tab root passed in to be a FrameLayout. ActivityVnMainBinding
      // passes its five tab views here, so each of those views must also be a FrameLayout.
      return new ItemVnNavTabBinding((FrameLayout) rootView, tabIcon, tabLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
