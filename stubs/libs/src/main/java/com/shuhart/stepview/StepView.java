// Stand-in for StepView (com.shuhart.stepview:stepview), which is not served: numbered circles joined by a line, the current step filled.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepView extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int stepCount;
    private int currentStep;

    public StepView(Context context) {
        this(context, null);
    }

    /** The step count comes from the layout's app:sv_stepsNumber. */
    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the step count is read from the layout, so the library's other sv_ styling
        // attributes have no effect here.
        int count = 0;
        if (attrs != null) {
            count = attrs.getAttributeIntValue(RES_AUTO, "sv_stepsNumber", 0);
            if (count == 0) {
                count = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/" + context.getPackageName(), "sv_stepsNumber", 0);
            }
        }
        stepCount = count;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * The animate flag is ignored and the new step is drawn at once, unlike the library, which can
     * animate the move to it.
     */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < stepCount) {
            currentStep = step;
            invalidate();
        }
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
        if (stepCount == 0) return;
        float cellWidth = getWidth() / (float) stepCount;
        float cy = getHeight() / 2f;
        float radius = Math.min(cellWidth, getHeight()) / 4f;
        paint.setTextSize(radius);
        paint.setColor(Color.GRAY);
        canvas.drawLine(cellWidth / 2, cy, getWidth() - cellWidth / 2, cy, paint);
        for (int i = 0; i < stepCount; i++) {
            float cx = cellWidth * i + cellWidth / 2;
            paint.setColor(i <= currentStep ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + radius / 3, paint);
        }
    }
}
