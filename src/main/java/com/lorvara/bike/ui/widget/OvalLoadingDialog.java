/*
 * Provides an inline loading indicator as a LinearLayout that inflates its layout into itself.
 * show and dismiss only toggle the inner container between VISIBLE and GONE; the outer view's own
 * visibility is never changed.
 */
package com.lorvara.bike.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvara.bike.R;

public class OvalLoadingDialog extends LinearLayout {

    private RelativeLayout ovalLoadingContainer;
    private TextView ovalLoadingTextView;

    public OvalLoadingDialog(Context context) {
        super(context);

        initViews(context);
    }

    public OvalLoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public OvalLoadingDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_oval_loading_dialog, this, true);
        ovalLoadingContainer = (RelativeLayout)findViewById(R.id.rl_oval_loading_dialog_container);
        ovalLoadingTextView = (TextView)findViewById(R.id.tv_oval_loading_dialog);
        // Starts as GONE, so the indicator takes no layout space until show is called.
        ovalLoadingContainer.setVisibility(View.GONE);
    }

    public void show(String text) {
        ovalLoadingContainer.setVisibility(View.VISIBLE);
        setContentText(text);
    }

    public void dismiss() {
        ovalLoadingContainer.setVisibility(View.GONE);
    }

    public void setContentText(String text) {
        // Null or empty text keeps whatever message was there before, so show(null) displays the
        // previous text, or the layout's default if none was set.
        if (!TextUtils.isEmpty(text)) {
            ovalLoadingTextView.setText(text);
        }
    }
}
