/*
 * Wraps the activity_shopping_detail layout in typed references: its root ConstraintLayout, a
 * nested binding for the shopping_detail_content child, and its toolbar. Both inflate overloads
 * end in bind. bind looks up each required child by id and either builds the object or throws,
 * naming the first view it did not find. As a result, a constructed binding always has every field
 * set.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityShoppingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentShoppingDetailBinding shoppingDetailContent;

  @NonNull
  public final Toolbar toolbarShoppingDetail;

  private ActivityShoppingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentShoppingDetailBinding shoppingDetailContent,
      @NonNull Toolbar toolbarShoppingDetail) {
    this.rootView = rootView;
    this.shoppingDetailContent = shoppingDetailContent;
    this.toolbarShoppingDetail = toolbarShoppingDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout params; when attachToParent
    // is true the view is added on the next line instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shopping_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShoppingDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.shopping_detail_content;
      View shoppingDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailContent == null) {
        break missingId;
      }
      // The found content child is handed to ContentShoppingDetailBinding.bind before the toolbar
      // is searched, so this field holds a ContentShoppingDetailBinding rather than a View.
      ContentShoppingDetailBinding binding_shoppingDetailContent = ContentShoppingDetailBinding.bind(shoppingDetailContent);

      id = R.id.toolbar_shopping_detail;
      Toolbar toolbarShoppingDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShoppingDetail == null) {
        break missingId;
      }

      return new ActivityShoppingDetailBinding((ConstraintLayout) rootView,
          binding_shoppingDetailContent, toolbarShoppingDetail);
    }
    // id still holds the last id tried. For example, if the content view exists but the toolbar
    // does not, the message carries the toolbar's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
