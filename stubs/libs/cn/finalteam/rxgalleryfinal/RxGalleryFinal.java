// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by the registry): a builder
// that opens MediaActivity, a multiple-choice gallery of the device's images or videos, and hands
// the confirmed media to the subscribed RxBusResultDisposable. Only what the app calls.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

public class RxGalleryFinal {
    /** The receiver of the gallery that is open now (the library's one result bus). */
    private static RxBusResultDisposable<ImageMultipleResultEvent> receiver;

    private final Context context;
    private boolean video;
    private int maxSize = 9;
    private List<MediaBean> selected;
    private ImageLoaderType imageLoaderType;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        video = false;
        return this;
    }

    public RxGalleryFinal video() {
        video = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
        return this;
    }

    /** Media shown as already chosen when the gallery opens. */
    public RxGalleryFinal selected(List<MediaBean> selected) {
        this.selected = selected;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> disposable) {
        receiver = disposable;
        return this;
    }

    public void openGallery() {
        ArrayList<String> paths = new ArrayList<>();
        if (selected != null) {
            for (MediaBean m : selected) {
                if (m != null && m.getOriginalPath() != null && !m.getOriginalPath().isEmpty()) {
                    paths.add(m.getOriginalPath());
                }
            }
        }
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(MediaActivity.EXTRA_VIDEO, video);
        intent.putExtra(MediaActivity.EXTRA_MAX, maxSize);
        intent.putExtra(MediaActivity.EXTRA_GLIDE, imageLoaderType == ImageLoaderType.GLIDE);
        intent.putStringArrayListExtra(MediaActivity.EXTRA_SELECTED, paths);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Called by MediaActivity on confirm: the receiver gets the event, then completes. */
    static void deliver(List<String> paths) {
        RxBusResultDisposable<ImageMultipleResultEvent> r = receiver;
        receiver = null;
        if (r == null) {
            return;
        }
        List<MediaBean> result = new ArrayList<>();
        for (String p : paths) {
            MediaBean m = new MediaBean();
            m.setOriginalPath(p);
            result.add(m);
        }
        r.onNext(new ImageMultipleResultEvent(result));
        r.onComplete();
    }
}
