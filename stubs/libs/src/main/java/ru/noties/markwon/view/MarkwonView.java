// Stand-in for markwon-view (ru.noties:markwon-view), which is not served: a TextView that renders Markdown with Markwon core (io.noties.markwon:core).
package ru.noties.markwon.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.noties.markwon.Markwon;

public class MarkwonView extends AppCompatTextView {
    private Markwon markwon;

    public MarkwonView(Context context) {
        super(context);
    }

    public MarkwonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkdown(@Nullable String markdown) {
        if (markwon == null) markwon = Markwon.create(getContext());
        markwon.setMarkdown(this, markdown != null ? markdown : "");
    }
}
