package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.e.a.h_2;
import e.e.a.n.l_2;
import e.e.a.n.p_2;
import e.e.a.q.g_2;

/**
 * Narrows the returned request types so callers get TypedGlideRequest without casting.
 */
public class GlideRequests extends h_2 {

    public GlideRequests(e.e.a.c_2 glide, l_2 lifecycle,
                               p_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The parent's c(), j(), l(), q() and r() must obtain their requests through this method for
     * their casts to succeed.
     */
    @Override
    public <ResourceType> TypedGlideRequest<ResourceType> b(Class<ResourceType> resourceClass) {
        return new TypedGlideRequest<>(q, this, resourceClass, r);
    }

    @Override
    public TypedGlideRequest<Bitmap> c() {
        return (TypedGlideRequest<Bitmap>) super.c();
    }

    @Override
    public TypedGlideRequest<Drawable> j() {
        return (TypedGlideRequest<Drawable>) super.j();
    }

    @Override
    public TypedGlideRequest<e.e.a.m.m.h.c_2> l() {
        return (TypedGlideRequest<e.e.a.m.m.h.c_2>) super.l();
    }

    @Override
    public TypedGlideRequest<Drawable> q(Uri uri) {
        return (TypedGlideRequest<Drawable>) super.q(uri);
    }

    @Override
    public TypedGlideRequest<Drawable> r(String string) {
        return (TypedGlideRequest<Drawable>) super.r(string);
    }

    /**
     * Wraps options of any other type in a new GlideRequest, so super.w only ever receives a
     * GlideRequest.
     */
    @Override
    public void w(g_2 toSet) {
        if (toSet instanceof GlideRequest) {
            super.w(toSet);
        } else {
            super.w(new GlideRequest().a(toSet));
        }
    }
}
