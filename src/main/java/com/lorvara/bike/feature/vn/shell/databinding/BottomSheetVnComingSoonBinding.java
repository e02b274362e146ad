/*
 * Binds the bottom_sheet_vn_coming_soon layout, whose root must be a LinearLayout that contains a
 * TextView with id btnSwitchToHk. inflate builds the view unattached, adds it to the parent only
 * when attachToParent is true, and then binds it. bind throws a NullPointerException naming that
 * id if the view is absent.
 */
package com.lorvara.bike.feature.vn.shell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.shell.R;

public final class BottomSheetVnComingSoonBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The view under this id must be a TextView or a subclass of it; otherwise the typed assignment
   * in bind fails with ClassCastException.
   */
  public final TextView btnSwitchToHk;

  private BottomSheetVnComingSoonBinding(LinearLayout rootView, TextView btnSwitchToHk) {
    this.rootView = rootView;
    this.btnSwitchToHk = btnSwitchToHk;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomSheetVnComingSoonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSheetVnComingSoonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens by hand below, so a null
    // parent requires attachToParent to be false.
    View root = inflater.inflate(R.layout.bottom_sheet_vn_coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetVnComingSoonBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnSwitchToHk;
      TextView btnSwitchToHk = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToHk == null) {
        break missingId;
      }

      return new BottomSheetVnComingSoonBinding((LinearLayout) rootView, btnSwitchToHk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
