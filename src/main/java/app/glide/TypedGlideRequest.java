package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e.e.a.g_2;
import e.e.a.h_2;
import e.e.a.m.e_2;
import e.e.a.m.i_2;
import e.e.a.q.a;
import e.e.a.q.f_2;

/**
 * Narrows every chained call to TypedGlideRequest so callers keep the TranscodeType without
 * casting. Each generic cast is unchecked, so a wrong type type-checks and then fails only where
 * the result is used as TypedGlideRequest.
 */
public class TypedGlideRequest<TranscodeType> extends g_2<TranscodeType> implements Cloneable {

    /**
     * GlideRequests.b() creates instances through this constructor, passing its own fields and
     * itself as the request manager.
     */
    public TypedGlideRequest(e.e.a.c_2 glide, h_2 requestManager,
                             Class<TranscodeType> transcodeClass,
                             Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public TypedGlideRequest<TranscodeType> n0(f_2<TranscodeType> requestListener) {
        return (TypedGlideRequest<TranscodeType>) super.n0(requestListener);
    }

    @Override
    public TypedGlideRequest<TranscodeType> a(a<?> requestOptions) {
        return (TypedGlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public TypedGlideRequest<TranscodeType> c() {
        return (TypedGlideRequest<TranscodeType>) super.c();
    }

    @Override
    public TypedGlideRequest<TranscodeType> clone() {
        return (TypedGlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public TypedGlideRequest<TranscodeType> e(Class<?> resourceClass) {
        return (TypedGlideRequest<TranscodeType>) super.e(resourceClass);
    }

    @Override
    public TypedGlideRequest<TranscodeType> g(e.e.a.m.k.h_2 diskCacheStrategy) {
        return (TypedGlideRequest<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    public TypedGlideRequest<TranscodeType> h(DownsampleStrategy strategy) {
        return (TypedGlideRequest<TranscodeType>) super.h(strategy);
    }

    @Override
    public TypedGlideRequest<TranscodeType> i(int timeout) {
        return (TypedGlideRequest<TranscodeType>) super.i(timeout);
    }

    /**
     * B0, C0 and D0 take the load source as a Uri, an arbitrary object or a string. Each returns
     * the narrowed type like every other override.
     */
    @Override
    public TypedGlideRequest<TranscodeType> B0(Uri uri) {
        return (TypedGlideRequest<TranscodeType>) super.B0(uri);
    }

    @Override
    public TypedGlideRequest<TranscodeType> C0(Object model) {
        return (TypedGlideRequest<TranscodeType>) super.C0(model);
    }

    @Override
    public TypedGlideRequest<TranscodeType> D0(String string) {
        return (TypedGlideRequest<TranscodeType>) super.D0(string);
    }

    /**
     * Unlike the other overrides, this ignores the parent's return value and returns this.
     */
    @Override
    public TypedGlideRequest<TranscodeType> O() {
        super.O();
        return this;
    }

    @Override
    public TypedGlideRequest<TranscodeType> P() {
        return (TypedGlideRequest<TranscodeType>) super.P();
    }

    @Override
    public TypedGlideRequest<TranscodeType> Q() {
        return (TypedGlideRequest<TranscodeType>) super.Q();
    }

    @Override
    public TypedGlideRequest<TranscodeType> R() {
        return (TypedGlideRequest<TranscodeType>) super.R();
    }

    @Override
    public TypedGlideRequest<TranscodeType> U(int width, int height) {
        return (TypedGlideRequest<TranscodeType>) super.U(width, height);
    }

    @Override
    public TypedGlideRequest<TranscodeType> V(int size) {
        return (TypedGlideRequest<TranscodeType>) super.V(size);
    }

    @Override
    public TypedGlideRequest<TranscodeType> W(Priority priority) {
        return (TypedGlideRequest<TranscodeType>) super.W(priority);
    }

    @Override
    public <Y> TypedGlideRequest<TranscodeType> d0(e_2<Y> option, Y value) {
        return (TypedGlideRequest<TranscodeType>) super.d0(option, value);
    }

    @Override
    public TypedGlideRequest<TranscodeType> e0(e.e.a.m.c_2 signature) {
        return (TypedGlideRequest<TranscodeType>) super.e0(signature);
    }

    @Override
    public TypedGlideRequest<TranscodeType> f0(float sizeMultiplier) {
        return (TypedGlideRequest<TranscodeType>) super.f0(sizeMultiplier);
    }

    @Override
    public TypedGlideRequest<TranscodeType> g0(boolean skip) {
        return (TypedGlideRequest<TranscodeType>) super.g0(skip);
    }

    @Override
    public TypedGlideRequest<TranscodeType> h0(i_2<Bitmap> transformation) {
        return (TypedGlideRequest<TranscodeType>) super.h0(transformation);
    }

    /**
     * The transition options may target any supertype of TranscodeType, so one options object
     * serves several typed requests.
     */
    @Override
    public TypedGlideRequest<TranscodeType> H0(e.e.a.i_2<?, ? super TranscodeType> transitionOptions) {
        return (TypedGlideRequest<TranscodeType>) super.H0(transitionOptions);
    }

    @Override
    public TypedGlideRequest<TranscodeType> m0(boolean only) {
        return (TypedGlideRequest<TranscodeType>) super.m0(only);
    }
}
