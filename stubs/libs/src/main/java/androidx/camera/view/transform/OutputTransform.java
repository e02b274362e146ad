// Stand-in for CameraX (androidx.camera:camera-core, camera-lifecycle, camera-view), which is not served. There is no camera here: binding fails as CameraX does with no camera.
package androidx.camera.view.transform;

import android.graphics.Matrix;
import android.util.Size;

/** A matrix from a buffer's normalized coordinates to its view, with the buffer's size. */
public final class OutputTransform {
    private final Matrix matrix;
    private final Size viewPortSize;

    public OutputTransform(Matrix matrix, Size viewPortSize) {
        this.matrix = matrix;
        this.viewPortSize = viewPortSize;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
