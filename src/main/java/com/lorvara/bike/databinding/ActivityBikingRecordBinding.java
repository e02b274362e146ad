/*
 * Gives typed access to the three child views of the biking record layout: a placeholder
 * LinearLayout, a LoadMoreListView and a toolbar, all under a RelativeLayout root. Both inflate
 * overloads end in bind, which looks each child up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.LoadMoreListView;

public final class ActivityBikingRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoBikingRecordPlaceHolder;

  @NonNull
  public final LoadMoreListView lvBikingRecord;

  @NonNull
  public final Toolbar toolbarBikingRecord;

  /**
   * Private, so every instance passes through bind's checks; the arguments must arrive in the same
   * order as the fields they fill.
   */
  private ActivityBikingRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNoBikingRecordPlaceHolder, @NonNull LoadMoreListView lvBikingRecord,
      @NonNull Toolbar toolbarBikingRecord) {
    this.rootView = rootView;
    this.llNoBikingRecordPlaceHolder = llNoBikingRecordPlaceHolder;
    this.lvBikingRecord = lvBikingRecord;
    this.toolbarBikingRecord = toolbarBikingRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while the
    // returned view stays the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_biking_record, parent, false);
    // A true attachToParent needs a non-null parent; the root is added before bind runs, so a
    // failed bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBikingRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the last id tried, which is the missing one; when several
    // children are absent, this order decides which id is reported.
    missingId: {
      id = R.id.ll_no_biking_record_place_holder;
      LinearLayout llNoBikingRecordPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (llNoBikingRecordPlaceHolder == null) {
        break missingId;
      }

      id = R.id.lv_biking_record;
      LoadMoreListView lvBikingRecord = ViewBindings.findChildViewById(rootView, id);
      if (lvBikingRecord == null) {
        break missingId;
      }

      id = R.id.toolbar_biking_record;
      Toolbar toolbarBikingRecord = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBikingRecord == null) {
        break missingId;
      }

      // The RelativeLayout cast is the final step, so a root of another type throws
      // ClassCastException only after all three children were found.
      return new ActivityBikingRecordBinding((RelativeLayout) rootView,
          llNoBikingRecordPlaceHolder, lvBikingRecord, toolbarBikingRecord);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
