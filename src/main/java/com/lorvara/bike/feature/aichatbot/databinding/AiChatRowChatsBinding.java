/*
 * Maps the views of one chat-list row to typed fields: inflate creates the layout and passes its
 * root to bind, which finds content, lyt_parent, time and title by ID and throws naming the first
 * one missing. The root must be a LinearLayout.
 */
package com.lorvara.bike.feature.aichatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.aichatbot.R;

public final class AiChatRowChatsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    /**
     * Found by a lookup below the root, so unlike the chat-details and FAQ rows, lytParent here is
     * a different view from rootView.
     */
    @NonNull
    public final LinearLayout lytParent;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    private AiChatRowChatsBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout2, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.content = textView;
        this.lytParent = linearLayout2;
        this.time = textView2;
        this.title = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiChatRowChatsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AiChatRowChatsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches the view; when z is true it is added to the parent below, and
        // then the parent must be non-null.
        View inflate = layoutInflater.inflate(R.layout.ai_chat_row_chats, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiChatRowChatsBinding bind(@NonNull View view) {
        // i tracks the ID being looked up; e.g. if content and lyt_parent exist but time does not,
        // the exception names time.
        int i = R.id.content;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.lyt_parent;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.time;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.title;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        // If the top element is not a LinearLayout, the root cast throws
                        // ClassCastException rather than the missing-view error.
                        return new AiChatRowChatsBinding((LinearLayout) view, textView, linearLayout, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
