/*
 * Binds R.layout.list_view_custom_field_section, whose root is a SectionLayout containing a
 * MarkwonView. bind needs only one child lookup. The second field is the root itself, so it is
 * cast rather than searched for. The inflate methods create the tree and delegate to bind, which
 * throws with the id's name if the content view is absent.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.SectionLayout;
import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

public final class ListViewCustomFieldSectionBinding implements ViewBinding {
  @NonNull
  private final SectionLayout rootView;

  @NonNull
  public final MarkwonView customFieldContent;

  /**
   * Same object as rootView, exposed publicly since getRoot() is the only other way to reach it.
   */
  @NonNull
  public final SectionLayout customFieldSection;

  private ListViewCustomFieldSectionBinding(@NonNull SectionLayout rootView,
      @NonNull MarkwonView customFieldContent, @NonNull SectionLayout customFieldSection) {
    this.rootView = rootView;
    this.customFieldContent = customFieldContent;
    this.customFieldSection = customFieldSection;
  }

  @Override
  @NonNull
  public SectionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewCustomFieldSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewCustomFieldSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; only the addView below attaches, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_view_custom_field_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewCustomFieldSectionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // This is the only lookup, so a failure message can only name this id.
      id = R.id.custom_field_content;
      MarkwonView customFieldContent = ViewBindings.findChildViewById(rootView, id);
      if (customFieldContent == null) {
        break missingId;
      }

      // The section field is the root view itself, so it is taken by casting; if the root is not a
      // SectionLayout this throws ClassCastException before the constructor is reached.
      SectionLayout customFieldSection = (SectionLayout) rootView;

      return new ListViewCustomFieldSectionBinding((SectionLayout) rootView, customFieldContent,
          customFieldSection);
    }
    // Reached only when the content lookup fails, turning its id into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
