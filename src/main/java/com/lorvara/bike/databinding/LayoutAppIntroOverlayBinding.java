/*
 * Holds the intro overlay's ConstraintLayout root with its get-started Button and skip TextView.
 * inflate inflates the layout and hands the root to bind. bind looks up both children in a fixed
 * order and only then constructs the binding, so no instance exists with a missing view.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * View Binding cho layout layout_app_intro_overlay.xml
 */
public final class LayoutAppIntroOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final TextView tvSkip;

  private LayoutAppIntroOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetStarted, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppIntroOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppIntroOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation rather than by the inflater, so root is
    // always the overlay's own ConstraintLayout; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_app_intro_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppIntroOverlayBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, and a break leaves the labeled block on the first
    // null result, so the code after the block reports exactly that id. Example: if btnGetStarted
    // is found but tvSkip is not, id equals R.id.tvSkip when the message is built.
    int id;
    missingId: {
      id = R.id.btnGetStarted;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new LayoutAppIntroOverlayBinding((ConstraintLayout) rootView, btnGetStarted, tvSkip);
    }
    // Only reached through a break; id still names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
