/*
 * Binds SectionLayout's outer layout, title, header action button and content layout to its
 * fields, and clears them on unbind. The widget can act as its own lookup root through the
 * one-argument constructor, or take another source. Every id must be present under that root with
 * the expected class, or construction throws.
 */
package com.lorvara.base.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class SectionLayout_ViewBinding implements Unbinder {
  private SectionLayout target;

  /**
   * Passes the widget as both target and source, so its children must already be inflated when
   * this runs.
   */
  public SectionLayout_ViewBinding(SectionLayout target) {
    this(target, target);
  }

  public SectionLayout_ViewBinding(SectionLayout target, View source) {
    this.target = target;

    // Lookups run in order and each throws on a missing id or a wrong type, leaving the earlier
    // fields set.
    target.mSection = Utils.findRequiredViewAsType(source, R.id.widget_section, "field 'mSection'", LinearLayout.class);
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.widget_section_title, "field 'mSectionTitle'", TextView.class);
    target.mSectionHeaderActionButton = Utils.findRequiredViewAsType(source, R.id.widget_section_header_action_button, "field 'mSectionHeaderActionButton'", Button.class);
    target.mSectionContent = Utils.findRequiredViewAsType(source, R.id.widget_section_content, "field 'mSectionContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, so any later unbind call throws.
    SectionLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSection = null;
    target.mSectionTitle = null;
    target.mSectionHeaderActionButton = null;
    target.mSectionContent = null;
  }
}
