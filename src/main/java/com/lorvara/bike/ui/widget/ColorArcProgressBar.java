/*
 * Draws a 270-degree dial: a thin grey track over the full sweep, a thicker green round-capped arc
 * whose sweep is proportional to currentValue, and the value as a whole number in the centre.
 * setCurrentValues clamps and stores the value, then asks for a redraw. onDraw sizes the arc from
 * the current width and height, so in a non-square view the dial becomes an ellipse.
 */
package com.lorvara.bike.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc dial showing the rider's credit out of 100: a grey track and a coloured arc up to the
 * current value, with the value in the middle.
 */
public class ColorArcProgressBar extends View {

  private static final float TOTAL_ANGLE = 270f;
  private static final float MAX_VALUE = 100f;

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private float currentValue;

  public ColorArcProgressBar(Context context) {
    this(context, null);
  }

  public ColorArcProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float density = getResources().getDisplayMetrics().density;
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(4 * density);
    trackPaint.setColor(Color.LTGRAY);
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    arcPaint.setStrokeWidth(8 * density);
    arcPaint.setColor(Color.rgb(0x26, 0xBD, 0x38));
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(32 * density);
    textPaint.setColor(Color.BLACK);
  }

  public void setCurrentValues(float value) {
    // Clamps to 0..100, so 120 becomes 100 and -5 becomes 0, and the arc never sweeps past the
    // track.
    currentValue = Math.max(0f, Math.min(MAX_VALUE, value));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Insets by the wider arc stroke, because a stroke straddles the oval's edge and would
    // otherwise be clipped at the view's bounds.
    float inset = arcPaint.getStrokeWidth();
    oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
    // Android angles run clockwise from three o'clock. The start is 90 + 45 = 135 degrees (lower
    // left), and the sweep ends at 405, which is 45 (lower right), leaving a 90-degree gap at the
    // bottom.
    float start = 90f + (360f - TOTAL_ANGLE) / 2f;
    canvas.drawArc(oval, start, TOTAL_ANGLE, false, trackPaint);
    // For example, 60 gives 270 * 60 / 100 = 162 degrees.
    canvas.drawArc(oval, start, TOTAL_ANGLE * currentValue / MAX_VALUE, false, arcPaint);
    // ascent is negative, so subtracting half of descent + ascent centres the digits vertically.
    // The cast truncates, so 72.9 shows as 72.
    canvas.drawText(String.valueOf((int) currentValue), getWidth() / 2f,
        getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
  }
}
