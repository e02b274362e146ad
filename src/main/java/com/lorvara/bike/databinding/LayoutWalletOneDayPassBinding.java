/*
 * Holds typed references to the icon, title, description and item container inside
 * R.layout.layout_wallet_one_day_pass, under a LinearLayout root. The inflate overloads create the
 * view tree and delegate to bind. bind resolves four child ids in a fixed order and aborts on the
 * first absent one with a NullPointerException that names it. When all four are found, it casts
 * the root and stores each view in a final field for the caller to populate.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutWalletOneDayPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWalletOptionIcon;

  /**
   * A container rather than a text or image view, so callers can change the whole item block as
   * one unit, for example its click handling or visibility.
   */
  @NonNull
  public final RelativeLayout rlWalletOptionItem;

  @NonNull
  public final TextView tvWalletOptionDesc;

  @NonNull
  public final TextView tvWalletOptionTitle;

  private LayoutWalletOneDayPassBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWalletOptionIcon, @NonNull RelativeLayout rlWalletOptionItem,
      @NonNull TextView tvWalletOptionDesc, @NonNull TextView tvWalletOptionTitle) {
    this.rootView = rootView;
    this.ivWalletOptionIcon = ivWalletOptionIcon;
    this.rlWalletOptionItem = rlWalletOptionItem;
    this.tvWalletOptionDesc = tvWalletOptionDesc;
    this.tvWalletOptionTitle = tvWalletOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletOneDayPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so layout params of the root are defaults until the
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletOneDayPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment never happens inside inflate itself; only the explicit addView below attaches,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wallet_one_day_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletOneDayPassBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order matters for the message: with the icon and container both missing, only the
      // icon's id is reported because the first break ends the block.
      id = R.id.iv_wallet_option_icon;
      ImageView ivWalletOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletOptionIcon == null) {
        break missingId;
      }

      id = R.id.rl_wallet_option_item;
      RelativeLayout rlWalletOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (rlWalletOptionItem == null) {
        break missingId;
      }

      id = R.id.tv_wallet_option_desc;
      TextView tvWalletOptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletOptionDesc == null) {
        break missingId;
      }

      id = R.id.tv_wallet_option_title;
      TextView tvWalletOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletOptionTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after every child was found; a root of another type
      // yields ClassCastException rather than the missing-view message.
      return new LayoutWalletOneDayPassBinding((LinearLayout) rootView, ivWalletOptionIcon,
          rlWalletOptionItem, tvWalletOptionDesc, tvWalletOptionTitle);
    }
    // Reached only through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
