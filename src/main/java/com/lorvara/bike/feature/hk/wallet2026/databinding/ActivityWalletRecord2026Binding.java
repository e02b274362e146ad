/*
 * Holds references to the views of the wallet record screen layout, and works the same way as the
 * wallet screen binding. inflate builds R.layout.activity_wallet_record_2026 and passes the root
 * to bind. bind looks up fourteen ids in order and either builds the binding or throws, naming the
 * first id it could not find. The binding only stores the references, and the caller decides what
 * is shown: the list, the empty state, the summary card or the alert.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ActivityWalletRecord2026Binding implements ViewBinding {
  /**
   * Private and reached through getRoot. bind casts the incoming root to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivSummaryIcon;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Typed as FrameLayout, so only FrameLayout and View methods are available on it without a cast.
   */
  @NonNull
  public final FrameLayout layoutSummaryCard;

  @NonNull
  public final LinearLayout layoutTransactionAlert;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind finds the TabLayout but adds no tabs or listeners, so the caller must set those up before
   * switching content on tab changes.
   */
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
   * Private, so only bind creates instances after checking every argument for null. Five
   * parameters are TextView, so their order must match the call at the end of bind exactly, or
   * text will go to the wrong view.
   */
  private ActivityWalletRecord2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmptyIcon, @NonNull ImageView ivSummaryIcon,
      @NonNull LinearLayout layoutEmpty, @NonNull FrameLayout layoutSummaryCard,
      @NonNull LinearLayout layoutTransactionAlert, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmptyText,
      @NonNull TextView tvSummaryLabel, @NonNull TextView tvSummaryValue,
      @NonNull TextView tvTransactionHint1, @NonNull TextView tvTransactionHint2) {
    this.rootView = rootView;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivSummaryIcon = ivSummaryIcon;
    this.layoutEmpty = layoutEmpty;
    this.layoutSummaryCard = layoutSummaryCard;
    this.layoutTransactionAlert = layoutTransactionAlert;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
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
  public static ActivityWalletRecord2026Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root's layout attributes get no parent LayoutParams, and the
    // caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletRecord2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root rather than the parent.
    // Attaching is then done by hand below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_wallet_record_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order listed, so when several ids are missing only the first, starting with
   * iv_empty_icon, appears in the error.
   */
  @NonNull
  public static ActivityWalletRecord2026Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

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

      // Reached only after all fourteen lookups succeed. The ConstraintLayout cast is the last
      // check, so a root of the wrong type fails here with ClassCastException.
      return new ActivityWalletRecord2026Binding((ConstraintLayout) rootView, ivEmptyIcon,
          ivSummaryIcon, layoutEmpty, layoutSummaryCard, layoutTransactionAlert, progressBar,
          recyclerView, tabLayout, toolbar, tvEmptyText, tvSummaryLabel, tvSummaryValue,
          tvTransactionHint1, tvTransactionHint2);
    }
    // The id left over from the failed lookup becomes its full resource name for the message. An
    // id unknown to these resources would make getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
