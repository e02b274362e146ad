/*
 * Gives typed access to the views of the chatbot activity layout. inflate creates the layout and
 * passes its root to bind, which finds each required child by ID and builds the binding only if
 * all seven are present; otherwise it throws with the missing view's resource name. The root must
 * be a LinearLayout because bind casts the given view to that type. The empty field is found by
 * the platform ID android.R.id.empty rather than by an ID from this module.
 */
package com.lorvara.bike.feature.aichatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.bike.feature.aichatbot.R;

public final class ActivityAiChatbotBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final TextView empty;

    @NonNull
    public final FloatingActionButton fabScrollToBottom;

    @NonNull
    public final LinearLayout inputBar;

    @NonNull
    public final ListView listview;

    @NonNull
    public final CardView lytThread;

    @NonNull
    public final EditText textContent;

    /**
     * Private so that instances come only through bind, after every lookup has succeeded.
     */
    private ActivityAiChatbotBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull TextView textView, @NonNull FloatingActionButton floatingActionButton, @NonNull LinearLayout linearLayout2, @NonNull ListView listView, @NonNull CardView cardView, @NonNull EditText editText) {
        this.rootView = linearLayout;
        this.btnSend = button;
        this.empty = textView;
        this.fabScrollToBottom = floatingActionButton;
        this.inputBar = linearLayout2;
        this.listview = listView;
        this.lytThread = cardView;
        this.textContent = editText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAiChatbotBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing a null parent means the inflated root gets no layout params from any container.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityAiChatbotBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches the view directly; attaching happens below, so bind always
        // receives the inflated root, while a non-null parent still supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_ai_chatbot, viewGroup, false);
        // When z is true the parent must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityAiChatbotBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress, so when the nesting falls through, the
        // throw names the first missing view; e.g. if btn_send and empty are found but
        // fab_scroll_to_bottom is absent, i stays at fab_scroll_to_bottom.
        int i = R.id.btn_send;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = android.R.id.empty;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.fab_scroll_to_bottom;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                if (floatingActionButton != null) {
                    i = R.id.input_bar;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = R.id.listview;
                        ListView listView = (ListView) ViewBindings.findChildViewById(view, i);
                        if (listView != null) {
                            i = R.id.lyt_thread;
                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
                            if (cardView != null) {
                                i = R.id.text_content;
                                EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                                if (editText != null) {
                                    // If the layout's top element has another type, the cast to
                                    // LinearLayout throws ClassCastException rather than the
                                    // missing-view error.
                                    return new ActivityAiChatbotBinding((LinearLayout) view, button, textView, floatingActionButton, linearLayout, listView, cardView, editText);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
