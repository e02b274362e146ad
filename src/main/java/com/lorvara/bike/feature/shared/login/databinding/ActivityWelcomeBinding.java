/*
 * Binds the welcome screen layout: a ConstraintLayout root holding a top bar, a back button, a
 * sign-in container, a background image and three text views. inflate builds the layout and then
 * hands it to bind. bind fetches all seven children in a fixed order and returns a binding only if
 * every one is present. The first absent child ends the search, and its resource name is reported
 * in a NullPointerException.
 */
package com.lorvara.bike.feature.shared.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as LinearLayout rather than a Button subclass, so code that uses it sees only view group
   * methods.
   */
  @NonNull
  public final LinearLayout btnSignin;

  /**
   * clTopBar is a nested ConstraintLayout of its own, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvLanguageSelector;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final TextView tvTerms;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout btnSignin, @NonNull ConstraintLayout clTopBar,
      @NonNull ImageView ivBackground, @NonNull TextView tvLanguageSelector,
      @NonNull TextView tvRegionName, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSignin = btnSignin;
    this.clTopBar = clTopBar;
    this.ivBackground = ivBackground;
    this.tvLanguageSelector = tvLanguageSelector;
    this.tvRegionName = tvRegionName;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. With attachToParent true and parent null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      // Example: when tvRegionName and tvTerms are both missing, the five earlier lookups succeed,
      // id is set to tvRegionName's id and the break fires. tvTerms is never searched.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSignin;
      LinearLayout btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.clTopBar;
      // findChildViewById searches the whole subtree under the root, so views nested inside
      // containers such as clTopBar are found without binding the container first.
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvLanguageSelector;
      TextView tvLanguageSelector = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageSelector == null) {
        break missingId;
      }

      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a wrong root type
      // shows up as ClassCastException rather than as the missing-view message.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, btnBack, btnSignin, clTopBar,
          ivBackground, tvLanguageSelector, tvRegionName, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
