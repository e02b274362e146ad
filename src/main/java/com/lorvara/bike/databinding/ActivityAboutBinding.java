/*
 * Binds the about screen's layout to typed fields. inflate loads activity_about and hands the root
 * to bind, which looks up the list, the toolbar and two text views by id and stores them with the
 * RelativeLayout root. If any lookup fails, bind throws instead of returning a partial binding.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public final class ActivityAboutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AdaptListView lvAboutInfo;

  public final Toolbar toolbarAbout;

  public final TextView tvAboutCopyRight;

  public final TextView tvAboutVersionName;

  private ActivityAboutBinding(RelativeLayout rootView, AdaptListView lvAboutInfo,
      Toolbar toolbarAbout, TextView tvAboutCopyRight,
      TextView tvAboutVersionName) {
    this.rootView = rootView;
    this.lvAboutInfo = lvAboutInfo;
    this.toolbarAbout = toolbarAbout;
    this.tvAboutCopyRight = tvAboutCopyRight;
    this.tvAboutVersionName = tvAboutVersionName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, with parent used only for layout parameters, and is
   * then added by hand when attachToParent is true. In that case parent must not be null, or
   * addView throws NullPointerException.
   */
  public static ActivityAboutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the view being
    // searched for, so the exception names the first missing view. For example, if the toolbar is
    // absent, id is R.id.toolbar_about and the message ends in id/toolbar_about.
    missingId: {
      id = R.id.lv_about_info;
      AdaptListView lvAboutInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvAboutInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_about;
      Toolbar toolbarAbout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAbout == null) {
        break missingId;
      }

      id = R.id.tv_about_copy_right;
      TextView tvAboutCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_about_version_name;
      TextView tvAboutVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersionName == null) {
        break missingId;
      }

      return new ActivityAboutBinding((RelativeLayout) rootView, lvAboutInfo, toolbarAbout,
          tvAboutCopyRight, tvAboutVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
