/*
 * Narrows Glide's RequestOptions so that each chained option call returns GlideRequest instead of
 * the base type, letting callers keep chaining on this subclass. Every override delegates to the
 * parent and casts the result. The cast holds because the parent hands back either this same
 * object or, once autoClone is on, a clone whose runtime class is still GlideRequest.
 * GlideRequests wraps options of other types in one of these before passing them on.
 */
package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequest extends RequestOptions implements Cloneable {

    @Override
    public GlideRequest optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public GlideRequest override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest placeholder(int size) {
        return (GlideRequest) super.placeholder(size);
    }

    @Override
    public GlideRequest priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest set(Option<Y> option, Y value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest signature(com.bumptech.glide.load.Key signature) {
        return (GlideRequest) super.signature(signature);
    }

    @Override
    public GlideRequest sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequest transform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public GlideRequest useUnlimitedSourceGeneratorsPool(boolean only) {
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(only);
    }

    /**
     * Merges the given options onto this one, and values set in the argument take precedence;
     * GlideRequests uses this to convert plain RequestOptions.
     */
    @Override
    public GlideRequest apply(BaseRequestOptions<?> options) {
        return (GlideRequest) super.apply(options);
    }

    @Override
    public GlideRequest autoClone() {
        // After this call, later option changes are made on a copy instead of this instance, which
        // is why the casts must also accept a cloned object.
        return (GlideRequest) super.autoClone();
    }

    @Override
    public GlideRequest clone() {
        // The copy comes from Object.clone, so its runtime class stays GlideRequest and the cast
        // succeeds.
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public GlideRequest diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequest downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    public GlideRequest error(int timeout) {
        return (GlideRequest) super.error(timeout);
    }

    @Override
    public GlideRequest lock() {
        // Locks the options against further change and returns this directly, so the narrowed type
        // survives without a cast.
        super.lock();
        return this;
    }
}
