/*
 * Lets FloatingActionButton lay itself out, then sets all four paddings to zero on every layout
 * pass. Any padding set by the superclass or by callers is therefore cleared again at the next
 * layout.
 */
package com.lorvara.bike.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A FloatingActionButton whose image fills the button, with no inner padding.
 */
public class NoPaddingFloatingActionButton extends FloatingActionButton {

  public NoPaddingFloatingActionButton(Context context) {
    super(context);
  }

  public NoPaddingFloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoPaddingFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    setPadding(0, 0, 0, 0);
  }
}
