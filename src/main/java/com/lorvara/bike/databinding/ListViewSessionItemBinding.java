/*
 * Binds the session list item layout to typed fields. inflate creates the tree from
 * R.layout.list_view_session_item, and bind looks up the six child views, throwing on the first
 * one that is absent. Unlike the package item, the container here is a LinearLayout found by id
 * below the root, so no field besides rootView refers to the root. Built instances only expose
 * those fields and getRoot.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("all")
public final class ListViewSessionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sessionListItemContainer;

  @NonNull
  public final TextView sessionListItemPackageOriginalPrice;

  @NonNull
  public final TextView sessionListItemPackagePrice;

  @NonNull
  public final TextView sessionListItemPackageTitle;

  @NonNull
  public final RadioButton sessionListItemRadioButton;

  @NonNull
  public final TextView sessionListItemSessionDuration;

  /**
   * Only bind calls this, after every lookup succeeded, so all fields are non-null for the life of
   * the binding.
   */
  private ListViewSessionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout sessionListItemContainer,
      @NonNull TextView sessionListItemPackageOriginalPrice,
      @NonNull TextView sessionListItemPackagePrice, @NonNull TextView sessionListItemPackageTitle,
      @NonNull RadioButton sessionListItemRadioButton,
      @NonNull TextView sessionListItemSessionDuration) {
    this.rootView = rootView;
    this.sessionListItemContainer = sessionListItemContainer;
    this.sessionListItemPackageOriginalPrice = sessionListItemPackageOriginalPrice;
    this.sessionListItemPackagePrice = sessionListItemPackagePrice;
    this.sessionListItemPackageTitle = sessionListItemPackageTitle;
    this.sessionListItemRadioButton = sessionListItemRadioButton;
    this.sessionListItemSessionDuration = sessionListItemSessionDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only when asked, so bind always gets
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.list_view_session_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewSessionItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that the error path after the labeled block can report
    // which view was missing.
    int id;
    missingId: {
      // Lookup order matches the constructor arguments; if two views are missing, only the first
      // is reported, starting with the container.
      id = R.id.session_list_item_container;
      LinearLayout sessionListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemContainer == null) {
        break missingId;
      }

      id = R.id.session_list_item_package_original_price;
      TextView sessionListItemPackageOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemPackageOriginalPrice == null) {
        break missingId;
      }

      id = R.id.session_list_item_package_price;
      TextView sessionListItemPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemPackagePrice == null) {
        break missingId;
      }

      id = R.id.session_list_item_package_title;
      TextView sessionListItemPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemPackageTitle == null) {
        break missingId;
      }

      id = R.id.session_list_item_radio_button;
      RadioButton sessionListItemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemRadioButton == null) {
        break missingId;
      }

      id = R.id.session_list_item_session_duration;
      TextView sessionListItemSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemSessionDuration == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type fails with ClassCastException after
      // all six lookups have passed.
      return new ListViewSessionItemBinding((ConstraintLayout) rootView, sessionListItemContainer, sessionListItemPackageOriginalPrice, sessionListItemPackagePrice, sessionListItemPackageTitle, sessionListItemRadioButton, sessionListItemSessionDuration);
    }
    // getResourceName gives the package-qualified entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
