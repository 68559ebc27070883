/*
 * Supplies Glide request builders typed as TypedGlideRequest and keeps this manager's default
 * options typed as GlideRequest. The as() override is the only factory for builders. Every
 * asBitmap, asDrawable, asGif and load override just casts what the parent's path through as()
 * produces, and default options are converted before they are stored.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

    /**
     * Takes the same four collaborators as RequestManager and passes them on unchanged; as() later
     * reuses the inherited glide and context fields.
     */
    public GlideRequests(com.bumptech.glide.Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The parent's asBitmap(), asDrawable(), asGif() and load(Uri)/load(String) must obtain their requests through this method for
     * their casts to succeed.
     */
    @Override
    public <ResourceType> TypedGlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new TypedGlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public TypedGlideRequest<Bitmap> asBitmap() {
        return (TypedGlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public TypedGlideRequest<Drawable> asDrawable() {
        return (TypedGlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public TypedGlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (TypedGlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @Override
    public TypedGlideRequest<Drawable> load(Uri uri) {
        return (TypedGlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public TypedGlideRequest<Drawable> load(String string) {
        return (TypedGlideRequest<Drawable>) super.load(string);
    }

    /**
     * Wraps options of any other type in a new GlideRequest, so super.setRequestOptions only ever receives a
     * GlideRequest.
     */
    @Override
    public void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideRequest) {
            super.setRequestOptions(toSet);
        } else {
            // Copying into a fresh GlideRequest through apply reads the caller's options without
            // modifying them.
            super.setRequestOptions(new GlideRequest().apply(toSet));
        }
    }
}
