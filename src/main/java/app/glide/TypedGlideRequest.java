/*
 * Narrows Glide's RequestBuilder so that chained builder calls keep returning TypedGlideRequest
 * for the same transcode type, which the casts in GlideRequests rely on. Each override calls the
 * parent and casts the result. The parent returns this builder or a clone of it, so the runtime
 * class stays TypedGlideRequest. Option methods such as centerCrop or override change the
 * builder's request options, load sets what is fetched, and addListener sets who is told about the
 * outcome.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class TypedGlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * GlideRequests.as() creates instances through this constructor, passing its own fields and
     * itself as the request manager.
     */
    public TypedGlideRequest(com.bumptech.glide.Glide glide, RequestManager requestManager,
                             Class<TranscodeType> transcodeClass,
                             Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Appends the listener to any already set on this builder instead of replacing them.
     */
    @Override
    public TypedGlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (TypedGlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Merges the options into this builder's own, and values set in the argument win over those
     * already present.
     */
    @Override
    public TypedGlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (TypedGlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public TypedGlideRequest<TranscodeType> centerCrop() {
        return (TypedGlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * Copies the builder so that later calls on the copy leave this one untouched; Object.clone
     * keeps the runtime class, so the cast succeeds.
     */
    @Override
    public TypedGlideRequest<TranscodeType> clone() {
        return (TypedGlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public TypedGlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (TypedGlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public TypedGlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (TypedGlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public TypedGlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (TypedGlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public TypedGlideRequest<TranscodeType> error(int timeout) {
        return (TypedGlideRequest<TranscodeType>) super.error(timeout);
    }

    /**
     * load(Uri), load(Object) and load(String) take the load source as a Uri, an arbitrary object or a string. Each returns
     * the narrowed type like every other override.
     */
    @Override
    public TypedGlideRequest<TranscodeType> load(Uri uri) {
        return (TypedGlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public TypedGlideRequest<TranscodeType> load(Object model) {
        return (TypedGlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public TypedGlideRequest<TranscodeType> load(String string) {
        return (TypedGlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * Freezes the current options against change and returns this itself, so the narrowed type
     * survives without a cast.
     */
    @Override
    public TypedGlideRequest<TranscodeType> lock() {
        super.lock();
        return this;
    }

    @Override
    public TypedGlideRequest<TranscodeType> optionalCenterCrop() {
        return (TypedGlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public TypedGlideRequest<TranscodeType> optionalCenterInside() {
        return (TypedGlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public TypedGlideRequest<TranscodeType> optionalFitCenter() {
        return (TypedGlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Asks Glide to load the resource at this width and height in pixels instead of at the target
     * view's measured size.
     */
    @Override
    public TypedGlideRequest<TranscodeType> override(int width, int height) {
        return (TypedGlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public TypedGlideRequest<TranscodeType> placeholder(int size) {
        return (TypedGlideRequest<TranscodeType>) super.placeholder(size);
    }

    @Override
    public TypedGlideRequest<TranscodeType> priority(Priority priority) {
        return (TypedGlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * Adds the option and value pair to the request, replacing any earlier value stored for the
     * same option.
     */
    @Override
    public <Y> TypedGlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (TypedGlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public TypedGlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
        return (TypedGlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public TypedGlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide requires the multiplier to lie between 0 and 1; for example, 0.5 loads at half the
        // target's width and height.
        return (TypedGlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * With true, this load neither reads from nor writes to the in-memory cache, while disk
     * caching still follows the disk cache strategy.
     */
    @Override
    public TypedGlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (TypedGlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public TypedGlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (TypedGlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * Sets the animation applied when the resource reaches its target; the wildcard allows
     * transition options written for a supertype of TranscodeType.
     */
    @Override
    public TypedGlideRequest<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (TypedGlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public TypedGlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean only) {
        return (TypedGlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(only);
    }
}
