/*
 * Binds the app_intro_slide layout, a ConstraintLayout root holding a title, a description and an
 * image. inflate creates the layout and passes its root to bind. bind takes the root as the
 * container, then finds the three child ids in order, throwing a NullPointerException naming the
 * first missing one. The root appears both through getRoot and as appIntroSlideContainer.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class AppIntroSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. It comes from the root cast in bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout appIntroSlideContainer;

  @NonNull
  public final TextView appIntroSlideDescription;

  @NonNull
  public final ImageView appIntroSlideImageView;

  @NonNull
  public final TextView appIntroSlideTitle;

  private AppIntroSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appIntroSlideContainer,
      @NonNull TextView appIntroSlideDescription, @NonNull ImageView appIntroSlideImageView,
      @NonNull TextView appIntroSlideTitle) {
    this.rootView = rootView;
    this.appIntroSlideContainer = appIntroSlideContainer;
    this.appIntroSlideDescription = appIntroSlideDescription;
    this.appIntroSlideImageView = appIntroSlideImageView;
    this.appIntroSlideTitle = appIntroSlideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIntroSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIntroSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the slide's own root; a true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.app_intro_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIntroSlideBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // The container is the root itself, which findChildViewById cannot match because it only
      // searches the root's children, so it is cast instead. A root that is not a ConstraintLayout
      // throws ClassCastException here, before any lookup.
      ConstraintLayout appIntroSlideContainer = (ConstraintLayout) rootView;

      // id is first assigned here. Every break below comes after an assignment, so the error path
      // always has a value to name.
      id = R.id.app_intro_slide_description;
      TextView appIntroSlideDescription = ViewBindings.findChildViewById(rootView, id);
      if (appIntroSlideDescription == null) {
        break missingId;
      }

      id = R.id.app_intro_slide_image_view;
      ImageView appIntroSlideImageView = ViewBindings.findChildViewById(rootView, id);
      if (appIntroSlideImageView == null) {
        break missingId;
      }

      id = R.id.app_intro_slide_title;
      TextView appIntroSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (appIntroSlideTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as appIntroSlideContainer, so both references
      // stay identical.
      return new AppIntroSlideBinding((ConstraintLayout) rootView, appIntroSlideContainer,
          appIntroSlideDescription, appIntroSlideImageView, appIntroSlideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
