/*
 * Base for MVP fragments that adds shared UI helpers: short toasts, a single tracked
 * MaterialDialog, request-header and card-list parameter maps, and activity navigation, including
 * a WebViewActivity launch. Both dialog-showing methods store their dialog in one field, so the
 * dismiss methods close whichever dialog was shown last.
 */
package com.lorvara.bike.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.bike.ui.activity.WebViewActivity;
import com.lorvara.lib.mvp.MvpFragment;
import com.lorvara.lib.mvp.MvpPresenter;
import com.lorvara.lib.mvp.MvpView;
import com.lorvara.utils.LocoUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    /**
     * Holds only the most recently shown dialog; showing a second one replaces the reference, and
     * the earlier dialog can then no longer be closed through the dismiss methods.
     */
    private MaterialDialog dialog;

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows an indeterminate spinner with cancelable(false), so the user cannot close it; it stays
     * until dismissBaseDialog or dismissBaseFragmentDialog is called. requireActivity throws if
     * the fragment is not attached.
     */
    public void showBaseFragmentDialog(String content) {
        dialog = new MaterialDialog.Builder(requireActivity())
                .cancelable(false)
                .content(content)
                .progress(true, 0).show();
    }

    public void showContentDialog(String content) {
        Timber.d("showContentDialog: %s", content);
        dialog = new MaterialDialog.Builder(requireActivity())
                .title(getString(R.string.AlertHint))
                .positiveText(getString(R.string.AlertConfirm))
                .content(content)
                .show();
    }

    /**
     * The null check covers the case where no dialog has been shown yet.
     */
    public void dismissBaseDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismissBaseFragmentDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Map<String, String> getHeaderContent() {
        return LocoUtils.getRequestHeader();
    }

    /**
     * Returns a new mutable map on each call holding only action=listcard, so callers may add
     * their own entries.
     */
    public Map<String, String> getCardListActionParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "listcard");
        return params;
    }

    public void jumpTo(Class toActivity) {
        startActivity(new Intent(getActivity(), toActivity));
    }

    /**
     * Passes the URL, toolbar title and share-menu flag as extras under fixed string keys; these
     * keys must match the ones WebViewActivity reads.
     */
    public void jumpToWebView(String title, String webURL, boolean isShareable) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_url", webURL);
        intent.putExtra("tool_bar_title", title);
        intent.putExtra("is_show_share_menu", isShareable);
        startActivity(intent);
    }
}
