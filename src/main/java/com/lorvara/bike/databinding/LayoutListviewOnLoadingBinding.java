/*
 * Binds the load-more footer layout, a RelativeLayout root holding a LinearLayout container, a
 * ProgressBar and a TextView. inflate inflates R.layout.layout_listview_on_loading and then bind
 * finds the three children by id in that order. The first id not found ends binding with a
 * NullPointerException naming it, so all three fields are set on any built instance.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutListviewOnLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLoadMoreContainer;

  @NonNull
  public final ProgressBar pbLoadingMore;

  @NonNull
  public final TextView tvOnLoadingMore;

  private LayoutListviewOnLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLoadMoreContainer, @NonNull ProgressBar pbLoadingMore,
      @NonNull TextView tvOnLoadingMore) {
    this.rootView = rootView;
    this.llLoadMoreContainer = llLoadMoreContainer;
    this.pbLoadingMore = pbLoadingMore;
    this.tvOnLoadingMore = tvOnLoadingMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListviewOnLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListviewOnLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here so the inflater only uses the parent for layout params; a true
    // attachToParent then adds the view below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listview_on_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListviewOnLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The container is checked before the progress bar and the text; if only the text view is
    // missing, id ends as tv_on_loading_more and that is the name in the message.
    missingId: {
      id = R.id.ll_load_more_container;
      LinearLayout llLoadMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadMoreContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading_more;
      ProgressBar pbLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMore == null) {
        break missingId;
      }

      id = R.id.tv_on_loading_more;
      TextView tvOnLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLoadingMore == null) {
        break missingId;
      }

      // The cast to RelativeLayout requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new LayoutListviewOnLoadingBinding((RelativeLayout) rootView, llLoadMoreContainer,
          pbLoadingMore, tvOnLoadingMore);
    }
    // The failing id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
