// Stand-in for the mylhyl scanner view (com.mylhyl:zxingscanner), which is not served: camera preview frames decoded with zxing core.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

/**
 * Shows the back camera's preview with a scan frame, decodes preview frames with zxing and reports
 * the first code found. With no camera it shows only the frame.
 */
@SuppressWarnings("deprecation")
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Opens the camera only once onResume has run and the surface exists, and releases it when
     * either goes away, so the two flags together gate startCamera. Each preview frame is decoded
     * whole as luminance data; on the first hit the preview callback is cleared and the result is
     * posted to the listener on the main thread. dispatchDraw paints a centred square frame, two
     * thirds of the shorter side, with a still laser line across its middle and an optional
     * caption above or below it.
     */
    private static final String TAG = "ScannerView";

    private final SurfaceView surfaceView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnScannerCompletionListener listener;
    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private int laserColor = Color.GREEN;
    private int frameBoundColor = Color.GREEN;
    private String drawText;
    private int drawTextSizeSp = 16;
    private int drawTextColor = Color.WHITE;
    private boolean drawTextBelow = true;
    private int drawTextMarginDp = 20;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setLaserColor(int color) {
        laserColor = color;
        invalidate();
    }

    public void setLaserFrameBoundColor(int color) {
        frameBoundColor = color;
        invalidate();
    }

    /** textSize in sp and textMargin in dp; isBottom puts the text under the frame. */
    public void setDrawText(String text, int textSize, int textColor, boolean isBottom, int textMargin) {
        drawText = text;
        drawTextSizeSp = textSize;
        drawTextColor = textColor;
        drawTextBelow = isBottom;
        drawTextMarginDp = textMargin;
        invalidate();
    }

    public void toggleLight(boolean on) {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "No torch", e);
        }
    }

    public void onResume() {
        resumed = true;
        startCamera();
    }

    public void onPause() {
        resumed = false;
        stopCamera();
    }

    private void startCamera() {
        if (!resumed || !surfaceReady || camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "Camera not available", e);
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null || listener == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            cam.setPreviewCallback(null);
            mainHandler.post(() -> {
                if (listener != null) listener.onScannerCompletion(result, ResultParser.parseResult(result), null);
            });
        } catch (NotFoundException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCamera();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        Rect frame = new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(frameBoundColor);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(laserColor);
        canvas.drawRect(frame.left, frame.centerY() - 2, frame.right, frame.centerY() + 2, paint);
        if (drawText != null) {
            paint.setColor(drawTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, drawTextSizeSp, getResources().getDisplayMetrics()));
            float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawTextMarginDp, getResources().getDisplayMetrics());
            float y = drawTextBelow ? frame.bottom + margin + paint.getTextSize() : frame.top - margin;
            canvas.drawText(drawText, frame.centerX(), y, paint);
        }
    }
}
