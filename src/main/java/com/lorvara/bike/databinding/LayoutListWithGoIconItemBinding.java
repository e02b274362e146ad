/*
 * Binds a list-row layout whose root is a LinearLayout to three typed children: an action image
 * and two TextViews for a description and a name. inflate inflates
 * R.layout.layout_list_with_go_icon_item and passes it to bind, which resolves the children in
 * that order and throws a NullPointerException naming the first one absent. Because bind is static
 * and takes any view, the same class can wrap a row that was inflated elsewhere.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutListWithGoIconItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUserInfoGoAction;

  @NonNull
  public final TextView tvUserInfoItemDesc;

  @NonNull
  public final TextView tvUserInfoItemName;

  private LayoutListWithGoIconItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUserInfoGoAction, @NonNull TextView tvUserInfoItemDesc,
      @NonNull TextView tvUserInfoItemName) {
    this.rootView = rootView;
    this.ivUserInfoGoAction = ivUserInfoGoAction;
    this.tvUserInfoItemDesc = tvUserInfoItemDesc;
    this.tvUserInfoItemName = tvUserInfoItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListWithGoIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListWithGoIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while not attaching gives the row the parent's layout params;
    // the explicit addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_with_go_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListWithGoIconItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The image is checked first, so a row missing all three children reports
      // iv_user_info_go_action.
      id = R.id.iv_user_info_go_action;
      ImageView ivUserInfoGoAction = ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoGoAction == null) {
        break missingId;
      }

      id = R.id.tv_user_info_item_desc;
      TextView tvUserInfoItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_info_item_name;
      TextView tvUserInfoItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoItemName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new LayoutListWithGoIconItemBinding((LinearLayout) rootView, ivUserInfoGoAction,
          tvUserInfoItemDesc, tvUserInfoItemName);
    }
    // getResourceName maps the stored id back to its package-qualified name, which the message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
