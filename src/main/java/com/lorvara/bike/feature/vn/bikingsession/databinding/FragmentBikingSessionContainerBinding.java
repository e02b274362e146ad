/*
 * Gives typed access to the views of the fragment_biking_session_container layout: a control panel
 * FrameLayout, error and status containers with their icon and text, a progress bar and a session
 * summary text. inflate builds the tree and passes its root to bind, which finds eight children by
 * id in order and either returns a complete binding or throws for the first one absent.
 */
package com.lorvara.bike.feature.vn.bikingsession.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.bikingsession.R;

public final class FragmentBikingSessionContainerBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the layout's top ConstraintLayout, not one of the
   * looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout controlPanelContainer;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView sessionSummary;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final TextView statusText;

  /**
   * Private: only bind creates a binding, and only after all eight lookups returned non-null
   * views.
   */
  private FragmentBikingSessionContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout controlPanelContainer, @NonNull ConstraintLayout errorContainer,
      @NonNull ImageView errorIcon, @NonNull TextView errorText,
      @NonNull ProgressBar progressIndicator, @NonNull TextView sessionSummary,
      @NonNull ConstraintLayout statusContainer, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.controlPanelContainer = controlPanelContainer;
    this.errorContainer = errorContainer;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.progressIndicator = progressIndicator;
    this.sessionSummary = sessionSummary;
    this.statusContainer = statusContainer;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikingSessionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikingSessionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives layout params suited to parent
    // without adding the view; the view is attached below only when asked.
    View root = inflater.inflate(R.layout.fragment_biking_session_container, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView, so
    // callers must pair it with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikingSessionContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Error exit block: a missing view breaks out with id set to the id just tried, so the message
    // names exactly that view. For example, if error_text is missing, control_panel_container,
    // error_container and error_icon resolve first and the exception reports error_text.
    missingId: {
      id = R.id.control_panel_container;
      FrameLayout controlPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlPanelContainer == null) {
        break missingId;
      }

      id = R.id.error_container;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.session_summary;
      TextView sessionSummary = ViewBindings.findChildViewById(rootView, id);
      if (sessionSummary == null) {
        break missingId;
      }

      id = R.id.status_container;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new FragmentBikingSessionContainerBinding((ConstraintLayout) rootView,
          controlPanelContainer, errorContainer, errorIcon, errorText, progressIndicator,
          sessionSummary, statusContainer, statusText);
    }
    // getResourceName gives the package:type/entry name of the failed id; it throws
    // Resources.NotFoundException itself if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
