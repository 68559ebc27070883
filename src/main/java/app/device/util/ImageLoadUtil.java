/*
 * Fetches an image with Glide as a bitmap, crops it to fill, rounds its corners and passes the
 * result to a callback. The request follows the given context's lifecycle.
 */
package app.device.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a banner picture as a bitmap with rounded corners and hands it to a callback.
 */
public class ImageLoadUtil {

    /** Receives the loaded picture. */
    public interface OnBitmapLoaded {
        void onLoaded(Bitmap bitmap);
    }

    public static void loadBanner(Context context, String url, OnBitmapLoaded callback, int radius) {
        // A radius of 0 or less becomes 1 dp, since Glide's RoundedCorners needs a positive
        // radius. The crop runs before rounding so the corners fall on the final frame.
        Glide.with(context).asBitmap().load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(context, Math.max(radius, 1))))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onLoaded(resource);
                    }

                    // The target keeps no reference to the bitmap, so there is nothing to release
                    // when Glide clears the load.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
