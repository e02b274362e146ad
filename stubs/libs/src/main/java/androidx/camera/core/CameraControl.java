// Stand-in for CameraX (androidx.camera:camera-core, camera-lifecycle, camera-view), which is not served. There is no camera here: binding fails as CameraX does with no camera.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
