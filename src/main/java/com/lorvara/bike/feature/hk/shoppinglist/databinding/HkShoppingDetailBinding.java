/*
 * Binds the shopping detail screen, which is built from three included layouts plus a scroll view
 * and a toolbar. For each include, bind finds the include's root under the screen's root and hands
 * it to that layout's own bind. So HkShoppingDetailActionsBinding, HkShoppingDetailInfoBinding and
 * HkShoppingDetailItemsBinding are resolved in that order, each checking its own children. Any
 * missing view, at this level or inside an include, throws at once. A fully built instance
 * therefore exposes every nested view through the sub-binding fields.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A whole binding rather than a raw view, so callers reach the row's text views as fields on
   * this object.
   */
  @NonNull
  public final HkShoppingDetailActionsBinding hkShoppingDetailActions;

  @NonNull
  public final HkShoppingDetailInfoBinding hkShoppingDetailInfo;

  @NonNull
  public final HkShoppingDetailItemsBinding hkShoppingDetailItems;

  @NonNull
  public final NestedScrollView hkShoppingDetailScroll;

  @NonNull
  public final Toolbar hkShoppingDetailToolbar;

  private HkShoppingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HkShoppingDetailActionsBinding hkShoppingDetailActions,
      @NonNull HkShoppingDetailInfoBinding hkShoppingDetailInfo,
      @NonNull HkShoppingDetailItemsBinding hkShoppingDetailItems,
      @NonNull NestedScrollView hkShoppingDetailScroll,
      @NonNull Toolbar hkShoppingDetailToolbar) {
    this.rootView = rootView;
    this.hkShoppingDetailActions = hkShoppingDetailActions;
    this.hkShoppingDetailInfo = hkShoppingDetailInfo;
    this.hkShoppingDetailItems = hkShoppingDetailItems;
    this.hkShoppingDetailScroll = hkShoppingDetailScroll;
    this.hkShoppingDetailToolbar = hkShoppingDetailToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hk_shopping_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkShoppingDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hk_shopping_detail_actions;
      // Fetched as a plain View because its children are resolved by the nested bind, not here.
      View hkShoppingDetailActions = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailActions == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked. A missing child inside the actions layout
      // therefore throws from that bind, naming the child id, even if later views at this level
      // are also missing.
      HkShoppingDetailActionsBinding binding_hkShoppingDetailActions = HkShoppingDetailActionsBinding.bind(hkShoppingDetailActions);

      id = R.id.hk_shopping_detail_info;
      View hkShoppingDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailInfo == null) {
        break missingId;
      }
      // The info layout's root must be a LinearLayout with all five of its text views, or this
      // call throws.
      HkShoppingDetailInfoBinding binding_hkShoppingDetailInfo = HkShoppingDetailInfoBinding.bind(hkShoppingDetailInfo);

      id = R.id.hk_shopping_detail_items;
      View hkShoppingDetailItems = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailItems == null) {
        break missingId;
      }
      // The items layout is checked the same way, including its RecyclerView and its two row
      // containers.
      HkShoppingDetailItemsBinding binding_hkShoppingDetailItems = HkShoppingDetailItemsBinding.bind(hkShoppingDetailItems);

      id = R.id.hk_shopping_detail_scroll;
      // Looked up only after all three includes bind; its absence is reported with this id.
      NestedScrollView hkShoppingDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailScroll == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_toolbar;
      Toolbar hkShoppingDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails with ClassCastException at
      // this cast.
      return new HkShoppingDetailBinding((ConstraintLayout) rootView,
          binding_hkShoppingDetailActions, binding_hkShoppingDetailInfo, binding_hkShoppingDetailItems, hkShoppingDetailScroll, hkShoppingDetailToolbar);
    }
    // Only failures at this level arrive here; errors inside the nested binds are thrown from
    // those classes directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
