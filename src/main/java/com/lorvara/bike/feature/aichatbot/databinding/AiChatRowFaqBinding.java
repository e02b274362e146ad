/*
 * Binds the FAQ card row's views to typed fields: inflate creates the layout and passes its root
 * to bind, which finds the items container, the card and two text views by ID, throwing with the
 * name of the first one missing. The root must be a RelativeLayout and is also exposed as
 * lytParent.
 */
package com.lorvara.bike.feature.aichatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.aichatbot.R;

public final class AiChatRowFaqBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout faqItemsContainer;

    /**
     * Same object as rootView: bind passes the cast root for both, because child lookups never
     * return the root.
     */
    @NonNull
    public final RelativeLayout lytParent;

    @NonNull
    public final CardView lytThread;

    @NonNull
    public final TextView tvFaqGoHome;

    @NonNull
    public final TextView tvFaqTitle;

    private AiChatRowFaqBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout2, @NonNull CardView cardView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.faqItemsContainer = linearLayout;
        this.lytParent = relativeLayout2;
        this.lytThread = cardView;
        this.tvFaqGoHome = textView;
        this.tvFaqTitle = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiChatRowFaqBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root's XML layout attributes yield no layout params.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AiChatRowFaqBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so that bind gets the row root; when z is true, the parent must
        // be non-null for addView below.
        View inflate = layoutInflater.inflate(R.layout.ai_chat_row_faq, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiChatRowFaqBinding bind(@NonNull View view) {
        // i holds the ID being looked up; e.g. if faq_items_container and lyt_thread are found but
        // tv_faq_go_home is absent, the exception names tv_faq_go_home.
        int i = R.id.faq_items_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            // The cast comes after the first lookup, so a wrong root type shows up as
            // ClassCastException only when faq_items_container exists.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.lyt_thread;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                i = R.id.tv_faq_go_home;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.tv_faq_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        return new AiChatRowFaqBinding(relativeLayout, linearLayout, relativeLayout, cardView, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
