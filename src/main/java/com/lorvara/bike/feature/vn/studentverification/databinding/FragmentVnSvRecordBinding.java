/*
 * Gives typed access to the views of the fragment_vn_sv_record layout. Both inflate overloads load
 * that layout and pass its root to bind. bind looks up five required children by id in a fixed
 * order and builds the binding only when all of them are found; otherwise it throws and names the
 * first missing id. The root must be a ConstraintLayout, and getRoot hands back that same
 * instance.
 */
package com.lorvara.bike.feature.vn.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.studentverification.R;

public final class FragmentVnSvRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNavTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentVnSvRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvRecords,
      @NonNull TextView tvEmpty, @NonNull TextView tvNavTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rvRecords = rvRecords;
    this.tvEmpty = tvEmpty;
    this.tvNavTitle = tvNavTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnSvRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnSvRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation here never attaches, so the parent only supplies layout params and addView does
    // the attaching. As a result, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vn_sv_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnSvRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported after the block.
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and reaches the throw
    // below. For example, if only tvEmpty is absent, ivBack, progressBar and rvRecords succeed, id
    // is left at R.id.tvEmpty, and the message names that resource.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentVnSvRecordBinding((ConstraintLayout) rootView, ivBack, progressBar,
          rvRecords, tvEmpty, tvNavTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
