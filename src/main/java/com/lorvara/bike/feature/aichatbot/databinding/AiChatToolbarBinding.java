/*
 * Exposes the chatbot toolbar's views as typed fields: inflate creates the layout and passes its
 * root to bind, which finds the logo, the phone-call icon and the title by ID and throws naming
 * the first one missing. The root must be a Toolbar and is exposed both as rootView and as
 * toolbar.
 */
package com.lorvara.bike.feature.aichatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.aichatbot.R;

public final class AiChatToolbarBinding implements ViewBinding {

    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivPhoneCall;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Receives the same Toolbar twice, as toolbar and toolbar2, because the root is itself the
     * toolbar view.
     */
    private AiChatToolbarBinding(@NonNull Toolbar toolbar, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull Toolbar toolbar2, @NonNull TextView textView) {
        this.rootView = toolbar;
        this.ivLogo = imageView;
        this.ivPhoneCall = imageView2;
        this.toolbar = toolbar2;
        this.tvTitle = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public Toolbar getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiChatToolbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AiChatToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches the view; when z is true it is added below, and then the parent
        // must be non-null.
        View inflate = layoutInflater.inflate(R.layout.ai_chat_toolbar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiChatToolbarBinding bind(@NonNull View view) {
        // i holds the ID being looked up; e.g. with iv_logo present but iv_phone_call absent, the
        // exception names iv_phone_call.
        int i = R.id.iv_logo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iv_phone_call;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                // The cast comes after two lookups, so a root that is not a Toolbar raises
                // ClassCastException only once both icons are found.
                Toolbar toolbar = (Toolbar) view;
                i = R.id.tv_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    return new AiChatToolbarBinding(toolbar, imageView, imageView2, toolbar, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
