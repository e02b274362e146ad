/*
 * Binds the call-verification screen: a ConstraintLayout root holding three buttons, a back icon,
 * a dial overlay with its button row, and three text views. Both inflate overloads inflate the
 * layout and hand it to bind, which looks up nine required children in a fixed order. The first
 * child not found stops the lookup, and its resource name is thrown in a NullPointerException.
 * Otherwise one binding holds all nine views plus the root.
 */
package com.lorvara.bike.feature.shared.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.login.R;

@SuppressWarnings("unchecked")
public final class FragmentCallVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelDial;

  @NonNull
  public final Button btnConfirmDial;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final ImageView ivBack;

  /**
   * A nested ConstraintLayout, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout layoutDialOverlay;

  @NonNull
  public final LinearLayout llDialButtons;

  @NonNull
  public final TextView tvCallNumber;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentCallVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelDial, @NonNull Button btnConfirmDial, @NonNull Button btnVerify,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout layoutDialOverlay,
      @NonNull LinearLayout llDialButtons, @NonNull TextView tvCallNumber,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancelDial = btnCancelDial;
    this.btnConfirmDial = btnConfirmDial;
    this.btnVerify = btnVerify;
    this.ivBack = ivBack;
    this.layoutDialOverlay = layoutDialOverlay;
    this.llDialButtons = llDialButtons;
    this.tvCallNumber = tvCallNumber;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_call_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallVerifyBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      // Order matters for the error message. With btnVerify and tvTitle both absent, btnCancelDial
      // and btnConfirmDial are found, id becomes btnVerify's id and the break fires. The message
      // names btnVerify, and tvTitle is never checked.
      id = R.id.btnCancelDial;
      Button btnCancelDial = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDial == null) {
        break missingId;
      }

      id = R.id.btnConfirmDial;
      Button btnConfirmDial = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDial == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutDialOverlay;
      // The lookup searches the whole subtree of the root, so the overlay and its button row are
      // each found directly, without going through one another.
      ConstraintLayout layoutDialOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialOverlay == null) {
        break missingId;
      }

      id = R.id.llDialButtons;
      LinearLayout llDialButtons = ViewBindings.findChildViewById(rootView, id);
      if (llDialButtons == null) {
        break missingId;
      }

      id = R.id.tvCallNumber;
      TextView tvCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNumber == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // tvTitle is the ninth and last lookup, so reaching the return below means all nine views
      // were found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // here after all lookups succeed.
      return new FragmentCallVerifyBinding((ConstraintLayout) rootView, btnCancelDial,
          btnConfirmDial, btnVerify, ivBack, layoutDialOverlay, llDialButtons, tvCallNumber,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
