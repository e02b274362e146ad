// Stand-in for CameraX (androidx.camera:camera-core, camera-lifecycle, camera-view), which is not served. There is no camera here: binding fails as CameraX does with no camera.
package androidx.camera.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the use of ImageProxy.getImage(). */
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalGetImage {
}
