/*
 * Inflates the wallet transaction record screen and resolves its 16 child views into public final
 * fields: a tab bar, a list, two progress bars, a summary card and an empty-state block. inflate
 * creates the view tree and hands it to bind. bind looks up each view in a fixed order and then
 * either builds the object through the private constructor or throws, naming the first id it could
 * not find. getRoot gives back the layout's top ConstraintLayout.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.feature.vn.wallet2026.R;

/**
 * 錢包交易紀錄 Activity 之 View Binding.
 */
@SuppressWarnings("javadoc")
public final class ActivityVnWalletRecord2026Binding implements ViewBinding {
  /**
   * The layout's top view, passed in by bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivSummaryIcon;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final FrameLayout layoutSummaryCard;

  @NonNull
  public final LinearLayout layoutTransactionAlert;

  /**
   * loadMoreProgress and progressBar come from different ids (load_more_progress and
   * progress_bar), so toggling one has no effect on the other.
   */
  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvSummaryLabel;

  @NonNull
  public final TextView tvSummaryValue;

  @NonNull
  public final TextView tvTransactionHint1;

  @NonNull
  public final TextView tvTransactionHint2;

  /**
   * Private, so only bind creates instances, after checking every view. Arguments are matched by
   * position, and several share a type (two ImageViews, two LinearLayouts, two ProgressBars, five
   * TextViews), so an order slip would compile yet wire the wrong view.
   */
  private ActivityVnWalletRecord2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmptyIcon, @NonNull ImageView ivSummaryIcon,
      @NonNull LinearLayout layoutEmpty, @NonNull FrameLayout layoutSummaryCard,
      @NonNull LinearLayout layoutTransactionAlert, @NonNull ProgressBar loadMoreProgress,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmptyText,
      @NonNull TextView tvSummaryLabel, @NonNull TextView tvSummaryValue,
      @NonNull TextView tvTransactionHint1, @NonNull TextView tvTransactionHint2) {
    this.rootView = rootView;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivSummaryIcon = ivSummaryIcon;
    this.layoutEmpty = layoutEmpty;
    this.layoutSummaryCard = layoutSummaryCard;
    this.layoutTransactionAlert = layoutTransactionAlert;
    this.loadMoreProgress = loadMoreProgress;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvEmptyText = tvEmptyText;
    this.tvSummaryLabel = tvSummaryLabel;
    this.tvSummaryValue = tvSummaryValue;
    this.tvTransactionHint1 = tvTransactionHint1;
    this.tvTransactionHint2 = tvTransactionHint2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnWalletRecord2026Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnWalletRecord2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // casts; a non-null parent is still used to build that root's layout params.
    final View root = inflater.inflate(R.layout.activity_vn_wallet_record_2026, parent,
        false);
    // Attaching happens by hand, and bind runs only afterwards; a true flag needs a non-null
    // parent, and a bind failure leaves root already added to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnWalletRecord2026Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ids here are snake_case while fields are camelCase; for example, iv_empty_icon feeds
    // ivEmptyIcon. id is set before each search, so a null result breaks out with the offending id
    // still in place.
    missingId: {
      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_summary_icon;
      ImageView ivSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryIcon == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_summary_card;
      FrameLayout layoutSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummaryCard == null) {
        break missingId;
      }

      id = R.id.layout_transaction_alert;
      LinearLayout layoutTransactionAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionAlert == null) {
        break missingId;
      }

      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // toolbar is the one id in this layout whose spelling matches its field.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_summary_label;
      TextView tvSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryLabel == null) {
        break missingId;
      }

      id = R.id.tv_summary_value;
      TextView tvSummaryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryValue == null) {
        break missingId;
      }

      id = R.id.tv_transaction_hint1;
      TextView tvTransactionHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionHint1 == null) {
        break missingId;
      }

      id = R.id.tv_transaction_hint2;
      TextView tvTransactionHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionHint2 == null) {
        break missingId;
      }

      // Reached only when all 16 views were found. The cast needs the layout's top element to be a
      // ConstraintLayout; otherwise a ClassCastException is thrown instead of the missing-view
      // message.
      return new ActivityVnWalletRecord2026Binding((ConstraintLayout) rootView, ivEmptyIcon,
          ivSummaryIcon, layoutEmpty, layoutSummaryCard, layoutTransactionAlert,
          loadMoreProgress, progressBar, recyclerView, scrollView, tabLayout, toolbar,
          tvEmptyText, tvSummaryLabel, tvSummaryValue, tvTransactionHint1, tvTransactionHint2);
    }
    // For example, if every view up to tab_layout is found but toolbar is missing, id still holds
    // R.id.toolbar, and the message ends with its resource name in package:type/entry form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
