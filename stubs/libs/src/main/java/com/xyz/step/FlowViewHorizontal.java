// Stand-in for FlowViewHorizontal (com.xyz.step:step), which is not served: a row of steps with titles, those up to the progress filled.
package com.xyz.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FlowViewHorizontal extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int total;
    private String[] titles;
    private String[] times;

    public FlowViewHorizontal(Context context) {
        this(context, null);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** progress: how many of the total steps are done (1-based); times may be null. */
    public void setProgress(int progress, int total, String[] titles, String[] times) {
        this.progress = progress;
        this.total = total;
        this.titles = titles;
        this.times = times;
        invalidate();
    }

    /** A row 48dp high unless the layout gives a height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(48 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total <= 0) return;
        float cellWidth = getWidth() / (float) total;
        float cy = getHeight() / 3f;
        float radius = Math.min(cellWidth, getHeight()) / 8f;
        paint.setTextSize(Math.max(radius * 1.5f, 12f));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(cellWidth / 2, cy, getWidth() - cellWidth / 2, cy, paint);
        for (int i = 0; i < total; i++) {
            float cx = cellWidth * i + cellWidth / 2;
            paint.setColor(i < progress ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            if (titles != null && i < titles.length && titles[i] != null) {
                canvas.drawText(titles[i], cx, cy + radius * 4, paint);
            }
            if (times != null && i < times.length && times[i] != null) {
                canvas.drawText(times[i], cx, cy + radius * 6, paint);
            }
        }
    }
}
