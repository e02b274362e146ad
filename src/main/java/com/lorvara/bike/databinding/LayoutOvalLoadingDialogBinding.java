/*
 * Binds the layout_oval_loading_dialog layout: a LinearLayout root holding a RelativeLayout
 * container and a TextView. Both inflate overloads create the views and call bind. bind looks the
 * two children up, returns a binding when both exist and throws with the missing id's resource
 * name when either does not.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutOvalLoadingDialogBinding implements ViewBinding {
  /**
   * The root view of this class
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root, so it is a different view from rootView.
   */
  @NonNull
  public final RelativeLayout rlOvalLoadingDialogContainer;

  @NonNull
  public final TextView tvOvalLoadingDialog;

  private LayoutOvalLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlOvalLoadingDialogContainer, @NonNull TextView tvOvalLoadingDialog) {
    this.rootView = rootView;
    this.rlOvalLoadingDialogContainer = rlOvalLoadingDialogContainer;
    this.tvOvalLoadingDialog = tvOvalLoadingDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOvalLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOvalLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, even when
    // parent is given; that root is what bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_oval_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOvalLoadingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // If the container is missing, the text view is never looked up, so the error names
      // rl_oval_loading_dialog_container even when both views are absent.
      id = R.id.rl_oval_loading_dialog_container;
      RelativeLayout rlOvalLoadingDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlOvalLoadingDialogContainer == null) {
        break missingId;
      }

      id = R.id.tv_oval_loading_dialog;
      TextView tvOvalLoadingDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvOvalLoadingDialog == null) {
        break missingId;
      }

      return new LayoutOvalLoadingDialogBinding((LinearLayout) rootView,
          rlOvalLoadingDialogContainer, tvOvalLoadingDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
