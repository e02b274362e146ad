/*
 * Maps the views of one chat-message row to typed fields. inflate creates the row layout and hands
 * its root to bind, which looks up twelve children by ID in a fixed order and stops at the first
 * one missing, throwing with that view's resource name. The root must be a RelativeLayout and also
 * serves as lytParent, so the thirteen public fields cover twelve child lookups plus the root.
 * Lookups search only below the root, which is why the root is taken by a cast rather than found
 * by ID.
 */
package com.lorvara.bike.feature.aichatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.aichatbot.R;

public final class AiChatRowChatDetailsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as TextView despite the btn prefix, so the layout element must be a TextView or a
     * subclass of it.
     */
    @NonNull
    public final TextView btnCopy;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final LinearLayout buttonsActualContainer;

    @NonNull
    public final LinearLayout cardContentWrapper;

    @NonNull
    public final ImageView imageStatus;

    @NonNull
    public final LinearLayout lytActions;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout lytParent;

    @NonNull
    public final CardView lytThread;

    @NonNull
    public final LinearLayout messageContentLayout;

    @NonNull
    public final ProgressBar progressBarAiTyping;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textErrorMessage;

    @NonNull
    public final TextView textTime;

    /**
     * Private so that instances exist only after bind has found every required view.
     */
    private AiChatRowChatDetailsBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout3, @NonNull RelativeLayout relativeLayout2, @NonNull CardView cardView, @NonNull LinearLayout linearLayout4, @NonNull ProgressBar progressBar, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = relativeLayout;
        this.btnCopy = textView;
        this.btnDelete = textView2;
        this.buttonsActualContainer = linearLayout;
        this.cardContentWrapper = linearLayout2;
        this.imageStatus = imageView;
        this.lytActions = linearLayout3;
        this.lytParent = relativeLayout2;
        this.lytThread = cardView;
        this.messageContentLayout = linearLayout4;
        this.progressBarAiTyping = progressBar;
        this.textContent = textView3;
        this.textErrorMessage = textView4;
        this.textTime = textView5;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiChatRowChatDetailsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent leaves the row root without layout params from its XML attributes.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AiChatRowChatDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so bind receives the row root rather than the parent;
        // attaching happens below only when z is true, and then the parent must be non-null.
        View inflate = layoutInflater.inflate(R.layout.ai_chat_row_chat_details, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiChatRowChatDetailsBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so on fall-through it names the view that failed;
        // e.g. if the first five views are found but lyt_actions is absent, the message names
        // lyt_actions.
        int i = R.id.btn_copy;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.btn_delete;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.buttons_actual_container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.card_content_wrapper;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.image_status;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.lyt_actions;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                // The root is cast here, after six lookups, so a root that is not
                                // a RelativeLayout throws ClassCastException only once those six
                                // views have been found.
                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                i = R.id.lyt_thread;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
                                if (cardView != null) {
                                    i = R.id.message_content_layout;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout4 != null) {
                                        i = R.id.progress_bar_ai_typing;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                        if (progressBar != null) {
                                            i = R.id.text_content;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView3 != null) {
                                                i = R.id.text_error_message;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView4 != null) {
                                                    i = R.id.text_time;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView5 != null) {
                                                        // Argument order must match the constructor's
                                                        // parameter order; many neighbouring arguments are
                                                        // LinearLayouts or TextViews, so swapping two of
                                                        // them would still compile and would bind the wrong
                                                        // view.
                                                        return new AiChatRowChatDetailsBinding(relativeLayout, textView, textView2, linearLayout, linearLayout2, imageView, linearLayout3, relativeLayout, cardView, linearLayout4, progressBar, textView3, textView4, textView5);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
