/*
 * Binds a section widget with a header (a title TextView and an action Button inside a
 * RelativeLayout) and a content LinearLayout. The root is a LinearLayout rather than a
 * ConstraintLayout, so rootView, getRoot and widgetSection are all typed LinearLayout and refer to
 * the same object. inflate builds R.layout.widget_section_layout, and bind verifies each of the
 * four children before constructing the binding.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("all")
public final class WidgetSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetSection;

  @NonNull
  public final LinearLayout widgetSectionContent;

  @NonNull
  public final RelativeLayout widgetSectionHeader;

  @NonNull
  public final Button widgetSectionHeaderActionButton;

  @NonNull
  public final TextView widgetSectionTitle;

  private WidgetSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetSection, @NonNull LinearLayout widgetSectionContent,
      @NonNull RelativeLayout widgetSectionHeader,
      @NonNull Button widgetSectionHeaderActionButton, @NonNull TextView widgetSectionTitle) {
    this.rootView = rootView;
    this.widgetSection = widgetSection;
    this.widgetSectionContent = widgetSectionContent;
    this.widgetSectionHeader = widgetSectionHeader;
    this.widgetSectionHeaderActionButton = widgetSectionHeaderActionButton;
    this.widgetSectionTitle = widgetSectionTitle;
  }

  /**
   * Returns the LinearLayout root, a narrower type than the View declared by ViewBinding, so
   * callers get LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; attachment below is optional and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSectionLayoutBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a LinearLayout fails with ClassCastException before
    // any child is searched.
    LinearLayout widgetSection = (LinearLayout) rootView;
    int id;
    // The header is checked before its button and title, so if the whole header is missing, the
    // header id is the one reported.
    missingId: {
      id = R.id.widget_section_content;
      LinearLayout widgetSectionContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetSectionContent == null) {
        break missingId;
      }

      id = R.id.widget_section_header;
      RelativeLayout widgetSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (widgetSectionHeader == null) {
        break missingId;
      }

      id = R.id.widget_section_header_action_button;
      Button widgetSectionHeaderActionButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetSectionHeaderActionButton == null) {
        break missingId;
      }

      id = R.id.widget_section_title;
      TextView widgetSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetSectionTitle == null) {
        break missingId;
      }

      return new WidgetSectionLayoutBinding((LinearLayout) rootView, widgetSection, widgetSectionContent, widgetSectionHeader, widgetSectionHeaderActionButton, widgetSectionTitle);
    }
    // Looks up the name of whichever id was being searched when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
