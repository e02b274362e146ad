/*
 * Binds fragment_wallet_tab_host, whose only bound view is the root itself. bind checks the root
 * for null, then casts it to FrameLayout and stores that same object as both rootView and
 * walletFragmentContainer, so no child lookup can fail.
 */
package com.lorvara.bike.feature.vn.shell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.vn.shell.R;

public final class FragmentWalletTabHostBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout walletFragmentContainer;

  private FragmentWalletTabHostBinding(FrameLayout rootView, FrameLayout walletFragmentContainer) {
    this.rootView = rootView;
    this.walletFragmentContainer = walletFragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentWalletTabHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWalletTabHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallet_tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWalletTabHostBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the container is the root, getRoot and walletFragmentContainer return the same
    // FrameLayout. A root of any other type throws ClassCastException here.
    FrameLayout walletFragmentContainer = (FrameLayout) rootView;
    return new FragmentWalletTabHostBinding((FrameLayout) rootView, walletFragmentContainer);
  }
}
