/*
 * Plays a list of drawable resources as a looping frame animation in an ImageView. start shows the
 * view and begins a timer stream; each tick decodes the next resource off the main thread and
 * displays it on the main thread. stop hides the view and ends the stream, and release also
 * recycles the last frame. AutoDispose ties the stream to the lifecycle owner.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.FlowableSubscribeProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FrameAnimationHelper {

    public int[] resourceIds;
    public ImageView imageView;
    public Bitmap currentBitmap;
    public int currentIndex;
    /**
     * 1000 / 37 truncates to 27 ms, and the constructor always replaces it with its delay
     * argument.
     */
    public int delay = 1000 / 37;
    public boolean running;
    public Disposable disposable;
    public LifecycleOwner source;

    public FrameAnimationHelper(ImageView imageView, LifecycleOwner source, int[] resourceIds,
        int delay, boolean reverse) {
        this.imageView = imageView;
        // For example, ids {a, b, c} with reverse set become {c, b, a}; the reversed order goes
        // into a new array and the caller's array is left unchanged.
        if (reverse && resourceIds != null) {
            int[] reversed = new int[resourceIds.length];
            for (int i = 0; i < resourceIds.length; i++) {
                reversed[i] = resourceIds[resourceIds.length - 1 - i];
            }
            resourceIds = reversed;
        }
        this.resourceIds = resourceIds;
        this.delay = delay;
        this.source = source;
    }

    public final void loadNext() {
        // The first tick comes after one delay. takeWhile ends the stream once running is false,
        // and onBackpressureLatest keeps only the newest tick when decoding falls behind.
        disposable = ((FlowableSubscribeProxy) io.reactivex.Flowable.interval(delay, TimeUnit.MILLISECONDS)
                .takeWhile(it -> isRunning(it))
                .onBackpressureLatest()
                .map(it -> nextBitmap(it))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber
                        .autodispose
                        .AutoDispose
                        .autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(source))))
                .subscribe((Consumer<Bitmap>) it -> showBitmap(it), it -> {
                });
    }


    private boolean isRunning(Long aLong) throws Exception {
        return running;
    }

    private Bitmap nextBitmap(Long aLong) throws Exception {
        // The post-increment reads the current index and then advances it, so with three ids the
        // frames run 0, 1, 2, 0, 1 and so on.
        Bitmap bitmap =
            BitmapFactory.decodeResource(imageView.getResources(), resourceIds[currentIndex++]);
        if (currentIndex >= resourceIds.length) {
            currentIndex = 0;
        }
        return bitmap;
    }

    private void showBitmap(Bitmap bitmap) throws Exception {
        // Every tick decodes a new bitmap, so the previously shown one is recycled to release its
        // pixel memory.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        imageView.setImageBitmap(bitmap);
        currentBitmap = bitmap;
    }

    public void stop() {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.GONE);
        // Clearing running also makes takeWhile finish if the stream is still ticking.
        running = false;
        currentIndex = 0;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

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
        // Disposing any earlier subscription keeps only one stream running. running must be true
        // before loadNext, or takeWhile would end the stream at its first tick.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        loadNext();
    }
}
