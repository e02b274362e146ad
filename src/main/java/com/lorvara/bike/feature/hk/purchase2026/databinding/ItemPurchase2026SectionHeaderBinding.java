/*
 * Binds the section header layout, whose root is itself the only view, a TextView. Because of
 * that, bind does no child lookup; it just casts the root and stores it twice.
 */
package com.lorvara.bike.feature.hk.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorvara.bike.feature.hk.purchase2026.R;

public final class ItemPurchase2026SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSectionHeader;

  private ItemPurchase2026SectionHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvSectionHeader) {
    this.rootView = rootView;
    this.tvSectionHeader = tvSectionHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchase2026SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchase2026SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_purchase2026_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchase2026SectionHeaderBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is "rootView", before the cast below
    // would run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root and tvSectionHeader are the same TextView instance. A root of any other type throws
    // ClassCastException here.
    return new ItemPurchase2026SectionHeaderBinding((TextView) rootView, (TextView) rootView);
  }
}
