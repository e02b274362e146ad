/*
 * Binds the wallet detail screen's toolbar, title and subtitle text views and the container that
 * hosts its fragment to the activity, and clears them on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  public WalletDetailActivity_ViewBinding(WalletDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletDetailActivity_ViewBinding(WalletDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_wallet_detail, "field 'toolbar'", Toolbar.class);
    // Both titleLayout and subtitleLayout must be TextViews whatever their names suggest; a layout
    // group under these ids fails the type check.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TextView.class);
    target.subtitleLayout = Utils.findRequiredViewAsType(source, R.id.subtitleLayout, "field 'subtitleLayout'", TextView.class);
    target.walletDetailFragContainer = Utils.findRequiredViewAsType(source, R.id.wallet_detail_fragment, "field 'walletDetailFragContainer'", FragmentContainerView.class);
  }

  @Override
  public void unbind() {
    WalletDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleLayout = null;
    target.subtitleLayout = null;
    // Nulling the container field does not remove it or its fragment from the view tree; it only
    // drops the activity's reference.
    target.walletDetailFragContainer = null;
  }
}
