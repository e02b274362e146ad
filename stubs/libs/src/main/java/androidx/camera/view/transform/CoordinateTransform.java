// Stand-in for CameraX (androidx.camera:camera-core, camera-lifecycle, camera-view), which is not served. There is no camera here: binding fails as CameraX does with no camera.
package androidx.camera.view.transform;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Maps coordinates of the source output to those of the target output. */
public final class CoordinateTransform {
    private final Matrix matrix = new Matrix();

    public CoordinateTransform(OutputTransform source, OutputTransform target) {
        Matrix inverse = new Matrix();
        if (!target.getMatrix().invert(inverse)) throw new IllegalArgumentException("The target transform is not invertible");
        matrix.set(source.getMatrix());
        matrix.postConcat(inverse);
    }

    public void mapRect(RectF rect) {
        matrix.mapRect(rect);
    }
}
