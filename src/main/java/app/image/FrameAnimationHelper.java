package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import c.r.n_2;

import e.y.a.j_2;

import g.a.t.c.a;
import g.a.u.b_2;
import g.a.w.e_2;

import java.util.concurrent.TimeUnit;

public class FrameAnimationHelper {

    public int[] resourceIds;
    public ImageView imageView;
    public Bitmap currentBitmap;
    public int currentIndex;
    /**
     * 1000 / 37 is integer division, giving 27 ms. The constructor always overwrites it.
     */
    public int delay = 1000 / 37;
    public boolean running;
    public b_2 disposable;
    public n_2 source;

    public FrameAnimationHelper(ImageView imageView, n_2 source, int[] resourceIds,
        int delay, boolean reverse) {
        this.imageView = imageView;
        this.resourceIds = resourceIds;
        this.delay = delay;
        this.source = source;
    }

    /**
     * The subscription is kept in disposable so stop() can end it. isRunning, nextBitmap and
     * showBitmap are the steps applied to each tick.
     */
    public final void loadNext() {
        disposable = ((j_2) g.a.e_2.f(delay, TimeUnit.MILLISECONDS)
                .t(it -> isRunning(it))
                .m()
                .g(it -> nextBitmap(it))
                .r(g.a.a0.a.b())
                .h(a.a())
                .b(e.y
                        .a
                        .b_2
                        .a(e.y.a.n.c.b_2.g(source))))
                .a((e_2<Bitmap>) it -> showBitmap(it), it -> {
                });
    }


    private boolean isRunning(Long aLong) throws Exception {
        return running;
    }

    /**
     * Reads the current index, then advances it. An empty resourceIds throws
     * ArrayIndexOutOfBoundsException.
     */
    private Bitmap nextBitmap(Long aLong) throws Exception {
        Bitmap bitmap =
            BitmapFactory.decodeResource(imageView.getResources(), resourceIds[currentIndex++]);
        if (currentIndex >= resourceIds.length - 1) {
            currentIndex = 0;
        }
        return bitmap;
    }

    /**
     * Recycles the previous frame before keeping the new one, so at most one frame bitmap is held
     * here.
     */
    private void showBitmap(Bitmap bitmap) throws Exception {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        imageView.setImageBitmap(bitmap);
        currentBitmap = bitmap;
    }

    /**
     * Also resets the index and drops the subscription, so a later start() begins from the first
     * frame. Returns early before start() if imageView is null.
     */
    public void stop() {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.GONE);
        running = false;
        currentIndex = 0;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The last shown frame is recycled, so the image view must not draw it afterwards.
     */
    public void release() {
        stop();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
    }

    public void start() {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        running = true;
        currentIndex = 0;
        loadNext();
    }
}
