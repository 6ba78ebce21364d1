// Stand-in for Luban top.zibin.luban (not served by any registry), written from the app's calls.
package top.zibin.luban;

import java.io.File;

/** All three are called on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
