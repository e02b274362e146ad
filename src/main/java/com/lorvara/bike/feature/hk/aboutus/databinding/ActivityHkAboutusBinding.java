/*
 * Binds the about-us screen layout by inflating it, finding six child views by ID and keeping them
 * in final fields next to the ConstraintLayout root. Both inflate overloads pass the root to bind.
 * bind either returns a binding with every field set or throws, so callers never get a binding
 * with a null view field. The one-argument inflate leaves the view detached, and the
 * three-argument one adds it to the parent only when asked.
 */
package com.lorvara.bike.feature.hk.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.aboutus.R;

/**
 * ViewBinding for activity_hk_aboutus.xml.
 */
public final class ActivityHkAboutusBinding implements ViewBinding {

    public final MaterialToolbar toolbarAboutus;

    public final NestedScrollView scrollAboutus;

    public final ImageView ivAboutusLogo;

    public final TextView tvAboutusVersion;

    public final TextView tvAboutusCopyright;

    public final RecyclerView rvAboutusInfo;

    private final ConstraintLayout rootView;

    private ActivityHkAboutusBinding(
            ConstraintLayout rootView,
            ImageView ivAboutusLogo,
            RecyclerView rvAboutusInfo,
            NestedScrollView scrollAboutus,
            MaterialToolbar toolbarAboutus,
            TextView tvAboutusCopyright,
            TextView tvAboutusVersion
    ) {
    this.toolbarAboutus = toolbarAboutus;
    this.scrollAboutus = scrollAboutus;
    this.ivAboutusLogo = ivAboutusLogo;
    this.tvAboutusVersion = tvAboutusVersion;
    this.tvAboutusCopyright = tvAboutusCopyright;
    this.rvAboutusInfo = rvAboutusInfo;
    this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHkAboutusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHkAboutusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so inflate returns the inflated layout itself rather than
        // the parent; attaching is done separately by addView.
        View root = inflater.inflate(R.layout.activity_hk_aboutus, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; the one-argument overload
            // avoids this by passing a null parent with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHkAboutusBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the ID
        // whose lookup failed, for use in the error message.
        int id;
        // Any lookup that returns null breaks out of this block and skips the constructor. For
        // example, if tv_aboutus_copyright is absent, id equals R.id.tv_aboutus_copyright when
        // control reaches the throw, and tv_aboutus_version is never looked up.
        missingId: {
            id = R.id.iv_aboutus_logo;
            ImageView ivAboutusLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivAboutusLogo == null) {
                break missingId;
            }

            id = R.id.rv_aboutus_info;
            RecyclerView rvAboutusInfo = ViewBindings.findChildViewById(rootView, id);
            if (rvAboutusInfo == null) {
                break missingId;
            }

            id = R.id.scroll_aboutus;
            NestedScrollView scrollAboutus = ViewBindings.findChildViewById(rootView, id);
            if (scrollAboutus == null) {
                break missingId;
            }

            id = R.id.toolbar_aboutus;
            MaterialToolbar toolbarAboutus = ViewBindings.findChildViewById(rootView, id);
            if (toolbarAboutus == null) {
                break missingId;
            }

            id = R.id.tv_aboutus_copyright;
            TextView tvAboutusCopyright = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutusCopyright == null) {
                break missingId;
            }

            id = R.id.tv_aboutus_version;
            TextView tvAboutusVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutusVersion == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityHkAboutusBinding((ConstraintLayout) rootView, ivAboutusLogo, rvAboutusInfo,
                    scrollAboutus, toolbarAboutus, tvAboutusCopyright, tvAboutusVersion);
        }
        // The numeric ID is turned into its resource name so the exception names the view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
