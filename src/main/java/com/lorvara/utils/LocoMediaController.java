/*
 * A MediaController that resets an optional anchor FrameLayout whenever its own size changes. It
 * sets the anchor's bottom margin to the controller's new height, so the anchor is pushed up by
 * the height of the controls.
 */
package com.lorvara.utils;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

public class LocoMediaController extends MediaController {
    private FrameLayout anchorView;

    public LocoMediaController(Context context) {
        super(context);
    }

    public LocoMediaController(Context context, FrameLayout anchorView) {
        super(context);
        this.anchorView = anchorView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Push the anchor view up by the controller's height
        if(this.anchorView != null) {
            // The cast requires the anchor to be a child of a RelativeLayout, because any other
            // parent's layout params would throw ClassCastException. The left, top and right
            // margins are reset to 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.anchorView.getLayoutParams();
            params.setMargins(0, 0, 0, h);
            this.anchorView.setLayoutParams(params);
            this.anchorView.requestLayout();
        }
    }

    public void setAnchorView(FrameLayout anchorView) {
        this.anchorView = anchorView;
    }
}
