package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e.e.a.m.e_2;
import e.e.a.m.i_2;
import e.e.a.m.k.h_2;
import e.e.a.q.a;
import e.e.a.q.g_2;

/**
 * Every override only narrows the return type to GlideRequest, so chained option calls keep this
 * type. Each casts the parent's result, so a parent returning another type makes the call throw
 * ClassCastException.
 */
public final class GlideRequest extends g_2 implements Cloneable {

    @Override
    public GlideRequest P() {
        return (GlideRequest) super.P();
    }

    @Override
    public GlideRequest Q() {
        return (GlideRequest) super.Q();
    }

    @Override
    public GlideRequest R() {
        return (GlideRequest) super.R();
    }

    @Override
    public GlideRequest U(int width, int height) {
        return (GlideRequest) super.U(width, height);
    }

    @Override
    public GlideRequest V(int size) {
        return (GlideRequest) super.V(size);
    }

    @Override
    public GlideRequest W(Priority priority) {
        return (GlideRequest) super.W(priority);
    }

    @Override
    public <Y> GlideRequest d0(e_2<Y> option, Y value) {
        return (GlideRequest) super.d0(option, value);
    }

    @Override
    public GlideRequest e0(e.e.a.m.c_2 signature) {
        return (GlideRequest) super.e0(signature);
    }

    @Override
    public GlideRequest f0(float sizeMultiplier) {
        return (GlideRequest) super.f0(sizeMultiplier);
    }

    @Override
    public GlideRequest g0(boolean skip) {
        return (GlideRequest) super.g0(skip);
    }

    @Override
    public GlideRequest h0(i_2<Bitmap> transformation) {
        return (GlideRequest) super.h0(transformation);
    }

    @Override
    public GlideRequest m0(boolean only) {
        return (GlideRequest) super.m0(only);
    }

    @Override
    public GlideRequest a(a<?> options) {
        return (GlideRequest) super.a(options);
    }

    @Override
    public GlideRequest b() {
        return (GlideRequest) super.b();
    }

    /**
     * The cast holds only if the parent's copy has this runtime class.
     */
    @Override
    public GlideRequest clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest e(Class<?> resourceClass) {
        return (GlideRequest) super.e(resourceClass);
    }

    @Override
    public GlideRequest g(h_2 diskCacheStrategy) {
        return (GlideRequest) super.g(diskCacheStrategy);
    }

    @Override
    public GlideRequest h(DownsampleStrategy strategy) {
        return (GlideRequest) super.h(strategy);
    }

    @Override
    public GlideRequest i(int timeout) {
        return (GlideRequest) super.i(timeout);
    }

    /**
     * Calls the parent for its effect, then returns this instead of casting, so chaining always
     * continues on this same instance.
     */
    @Override
    public GlideRequest O() {
        super.O();
        return this;
    }
}
