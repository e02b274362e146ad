/*
 * Binds a shopping detail layout made of three container views, converting each into its own
 * sub-binding for the actions, detail and info containers. inflate builds the layout without
 * attaching it during inflation and passes the root to bind. bind resolves the containers in the
 * order actions, detail, info, and stops at the first absent one with an exception naming its ID.
 * The private constructor sets all three fields together, so no binding exists with some of them
 * unset.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * A view binding for the content_shopping_detail layout.
 */
public final class ContentShoppingDetailBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutShoppingActionsBinding shoppingDetailShoppingActions;

  @NonNull
  public final LayoutShoppingDetailBinding shoppingDetailShoppingDetailContainer;

  @NonNull
  public final LayoutShoppingInfoBinding shoppingDetailShoppingInfoContainer;

  /**
   * Each parameter has a distinct binding type, so passing them in the wrong order fails to
   * compile rather than wiring fields to the wrong containers.
   */
  private ContentShoppingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutShoppingActionsBinding shoppingDetailShoppingActions,
      @NonNull LayoutShoppingDetailBinding shoppingDetailShoppingDetailContainer,
      @NonNull LayoutShoppingInfoBinding shoppingDetailShoppingInfoContainer) {
    this.rootView = rootView;
    this.shoppingDetailShoppingActions = shoppingDetailShoppingActions;
    this.shoppingDetailShoppingDetailContainer = shoppingDetailShoppingDetailContainer;
    this.shoppingDetailShoppingInfoContainer = shoppingDetailShoppingInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShoppingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShoppingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root even when a parent is given; the
    // parent then only supplies layout params.
    View root = inflater.inflate(R.layout.content_shopping_detail, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShoppingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.shopping_detail_shopping_actions;
      // Kept as a plain View only long enough to build LayoutShoppingActionsBinding from it.
      View shoppingDetailShoppingActions = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailShoppingActions == null) {
        break missingId;
      }
      // Built immediately, so any exception thrown by LayoutShoppingActionsBinding.bind escapes
      // before the detail and info containers are searched.
      LayoutShoppingActionsBinding shoppingDetailShoppingActionsBinding = LayoutShoppingActionsBinding.bind(shoppingDetailShoppingActions);

      id = R.id.shopping_detail_shopping_detail_container;
      View shoppingDetailShoppingDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailShoppingDetailContainer == null) {
        break missingId;
      }
      // Same pattern: the sub-binding wraps the detail container before the info lookup runs.
      LayoutShoppingDetailBinding shoppingDetailShoppingDetailContainerBinding = LayoutShoppingDetailBinding.bind(shoppingDetailShoppingDetailContainer);

      id = R.id.shopping_detail_shopping_info_container;
      View shoppingDetailShoppingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailShoppingInfoContainer == null) {
        break missingId;
      }
      LayoutShoppingInfoBinding shoppingDetailShoppingInfoContainerBinding = LayoutShoppingInfoBinding.bind(shoppingDetailShoppingInfoContainer);

      // The cast requires a ConstraintLayout root; any other type throws a ClassCastException.
      return new ContentShoppingDetailBinding((ConstraintLayout) rootView,
          shoppingDetailShoppingActionsBinding, shoppingDetailShoppingDetailContainerBinding,
          shoppingDetailShoppingInfoContainerBinding);
    }
    // For example, an absent info container yields a message ending in
    // id/shopping_detail_shopping_info_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
