/*
 * Implements the EasyPhotos ImageEngine callbacks by handing each load to Glide. Photos and GIFs
 * go straight into an ImageView with a cross-fade. A GIF can also be shown as a still bitmap.
 * getCacheBitmap decodes synchronously for callers that need a Bitmap object. One shared instance
 * is created lazily through getInstance.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AlbumConfig implements com.huantansheng.easyphotos.engine.ImageEngine {

    public static AlbumConfig instance;

    public static AlbumConfig getInstance() {

        // The second null check inside the lock keeps two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (AlbumConfig.class) {
                if (instance == null) {
                    instance = new AlbumConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws Exception {
        // submit(...).get() blocks the calling thread until Glide has decoded the image at
        // reqWidth by reqHeight, and a failed load surfaces as the thrown exception.
        return com.bumptech.glide.Glide.with(context).asBitmap()
                .load(uri)
                .submit(reqWidth, reqHeight)
                .get();
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).asGif()
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).asBitmap()
                .load(uri)
                .into(imageView);
    }

}
