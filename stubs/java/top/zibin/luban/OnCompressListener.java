// Stand-in for Luban's top.zibin.luban.OnCompressListener (the library is not served).
// Called on the main thread: onStart before the work, then onSuccess(file) or onError(e) for each image.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
