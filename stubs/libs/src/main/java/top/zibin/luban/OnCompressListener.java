// Stand-in for Luban (top.zibin:Luban), which is not served: scales a photo down and saves it as JPEG, off the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
