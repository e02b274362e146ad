// Stand-in for CameraX (androidx.camera:camera-core, camera-lifecycle, camera-view), which is not served. There is no camera here: binding fails as CameraX does with no camera.
package androidx.camera.view.transform;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ImageProxy;

public final class ImageProxyTransformFactory {
    private boolean usingCropRect;
    private boolean usingRotationDegrees;

    public boolean isUsingCropRect() {
        return usingCropRect;
    }

    public void setUsingCropRect(boolean usingCropRect) {
        this.usingCropRect = usingCropRect;
    }

    public boolean isUsingRotationDegrees() {
        return usingRotationDegrees;
    }

    public void setUsingRotationDegrees(boolean usingRotationDegrees) {
        this.usingRotationDegrees = usingRotationDegrees;
    }

    /** The transform from the image's pixel coordinates to normalized coordinates (-1 to 1). */
    public OutputTransform getOutputTransform(ImageProxy imageProxy) {
        Rect source = usingCropRect ? imageProxy.getCropRect() : new Rect(0, 0, imageProxy.getWidth(), imageProxy.getHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new android.graphics.RectF(source), new android.graphics.RectF(-1, -1, 1, 1), Matrix.ScaleToFit.FILL);
        if (usingRotationDegrees) matrix.postRotate(imageProxy.getImageInfo().getRotationDegrees());
        return new OutputTransform(matrix, new Size(source.width(), source.height()));
    }
}
