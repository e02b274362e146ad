/*
 * Holds typed references to the wallet item layout's LinearLayout root and its five child views,
 * so callers can use them without repeated lookups. Both inflate overloads end in bind, which
 * looks each child up by id in a fixed order and builds the instance only when all of them are
 * found. If a child is missing, binding stops with a NullPointerException naming the resource of
 * the first absent id, so the layout and these fields must stay in step.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * View binding for {@link R.layout#wallet_item_view}.
 * 对应布局中 root 为 LinearLayout.
 */
public final class WalletItemViewBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by R.id.btn_action. Like every public view field here, it is non-null once bind
     * succeeds.
     */
    @NonNull
    public final TextView btnAction;
    /** 箭头 */
    @NonNull
    public final ImageView ivArrow;
    /** 图标 */
    @NonNull
    public final ImageView ivIcon;
    /** 右侧容器 */
    @NonNull
    public final LinearLayout llRightContainer;
    /** 标题 */
    @NonNull
    public final TextView tvTitle;

    private WalletItemViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnAction,
            @NonNull ImageView ivArrow,
            @NonNull ImageView ivIcon,
            @NonNull LinearLayout llRightContainer,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.llRightContainer = llRightContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflate from {@code inflater} without a parent. */
    @NonNull
    public static WalletItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate from {@code inflater} with {@code parent}; attachToParent controls whether root is added to parent. */
    @NonNull
    public static WalletItemViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params. The root
        // is added by hand below, which lets bind receive the inflated root; inflating with attach
        // true would return the parent instead.
        View root = inflater.inflate(R.layout.wallet_item_view, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, so that
            // combination needs a real parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Bind from existing view tree. */
    @NonNull
    public static WalletItemViewBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it is the first missing one. If
        // iv_icon is absent, for example, btn_action and iv_arrow pass and the message names
        // iv_icon.
        int id;
        // Leaves the block with the id of the first missing child view.
        missingId: {
            id = R.id.btn_action;
            TextView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.ll_right_container;
            LinearLayout llRightContainer = ViewBindings.findChildViewById(rootView, id);
            if (llRightContainer == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view.
            return new WalletItemViewBinding(
                    (LinearLayout) rootView, btnAction, ivArrow, ivIcon, llRightContainer, tvTitle);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
