/*
 * Draws a fixed prefix left of the typed text. It widens the left padding by the prefix's measured
 * width and paints the prefix into that space, so the prefix never becomes part of the editable
 * text.
 */
package com.lorvara.bike.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a fixed text (such as "+" before an area code) drawn before what is typed.
 * getText() returns only what is typed.
 */
public class FixedEditText extends AppCompatEditText {

  private String fixedText;
  /**
   * -1 means the layout padding has not been saved yet. Once saved, later calls replace the prefix
   * width instead of adding to it. For example, padding 10 and a 12 px prefix give 22, then a 30
   * px prefix gives 40, not 52.
   */
  private int basePaddingLeft = -1;

  public FixedEditText(Context context) {
    super(context);
  }

  public FixedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFixedText(String text) {
    if (basePaddingLeft < 0) {
      basePaddingLeft = getPaddingLeft();
    }
    fixedText = text;
    int textWidth = text == null ? 0 : (int) getPaint().measureText(text);
    setPadding(basePaddingLeft + textWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (fixedText != null && !fixedText.isEmpty()) {
      // Adding getScrollX keeps the prefix in place when long input scrolls sideways.
      canvas.drawText(fixedText, basePaddingLeft + getScrollX(), getBaseline(), getPaint());
    }
  }
}
