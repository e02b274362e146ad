// Stand-in for CameraX (androidx.camera:camera-core, camera-lifecycle, camera-view), which is not served. There is no camera here: binding fails as CameraX does with no camera.
package androidx.camera.core.resolutionselector;

import android.util.Size;

public final class ResolutionStrategy {
    private final Size boundSize;
    private final int fallbackRule;

    public ResolutionStrategy(Size boundSize, int fallbackRule) {
        this.boundSize = boundSize;
        this.fallbackRule = fallbackRule;
    }
}
