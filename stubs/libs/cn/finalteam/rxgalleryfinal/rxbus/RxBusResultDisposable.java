// Stand-in for RxGalleryFinal's RxBusResultDisposable (cn.finalteam.rxgalleryfinal, not served by
// the registry; the real one is an RxJava observer): receives the gallery's result event on the main
// thread, then completes. An exception from onEvent is logged, as the library does.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultDisposable<T> {
    private boolean disposed;

    protected abstract void onEvent(T t) throws Exception;

    /** Delivers one event unless this receiver is done. */
    public final void onNext(T t) {
        if (disposed) {
            return;
        }
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "onEvent failed", e);
        }
    }

    public void onComplete() {
        disposed = true;
    }
}
