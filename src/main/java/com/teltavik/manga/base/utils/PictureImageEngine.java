/*
 * Serves PictureSelector's image requests from one lazily created shared instance, each call a
 * separate Glide load into the given view. The preview overload decodes to a Bitmap so that it can
 * measure the picture, then reports loading to the selector's callback and picks one of the two
 * views it was given. The other loads go straight into an ImageView, with smaller fixed decode
 * sizes for folder covers and grid cells.
 */
package com.teltavik.manga.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader (avatar picking in ProfileActivity), backed by Glide: grid
 * thumbnails, album folder covers and the full-size preview, where a very tall picture goes to the
 * long-image view so it can be scrolled and zoomed.
 */
public class PictureImageEngine implements ImageEngine {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built object.
     */
    private static volatile PictureImageEngine instance;

    private PictureImageEngine() {
    }

    public static PictureImageEngine getInstance() {
        // The unsynchronized first check skips the lock once the instance exists; the second check
        // stops two threads that both passed the first from each making one.
        if (instance == null) {
            synchronized (PictureImageEngine.class) {
                if (instance == null) {
                    instance = new PictureImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain full-size load with Glide's defaults into the view.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap hands over a Bitmap, whose width and height decide below between the normal and
        // the long-image view.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    protected void onResourceLoading(@Nullable Drawable placeholder) {
                        // The callback is optional; a null one just means no loading indicator.
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            // On failure only the indicator is hidden; the views keep whatever
                            // they showed before.
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // When Glide clears this target, the view falls back to the placeholder
                        // and the long-image view is recycled, so neither keeps showing the
                        // released bitmap.
                        imageView.setImageDrawable(placeholder);
                        if (longImageView != null) {
                            longImageView.recycle();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        // Without a long-image view every picture takes the normal path, whatever
                        // its proportions.
                        boolean longImage = longImageView != null
                                && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        if (longImage) {
                            longImageView.setVisibility(View.VISIBLE);
                            // Only one of the two views is visible at a time; the other is hidden
                            // so they do not overlap.
                            imageView.setVisibility(View.GONE);
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            // Double-tap zoom runs for 100 ms and zooms towards the centre, as set
                            // on the next lines.
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            // The bitmap is handed over as already cached, with a starting state
                            // of scale 0, point (0,0) and orientation 0.
                            longImageView.setImage(ImageSource.cachedBitmap(resource),
                                    new ImageViewState(0f, new PointF(0f, 0f), 0));
                        } else {
                            // Hides a long-image view left visible by a previous tall picture.
                            if (longImageView != null) {
                                longImageView.setVisibility(View.GONE);
                            }
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded at 180x180 and centre-cropped instead of loading the full
        // picture.
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid thumbnails are decoded at 200x200 and centre-cropped to fill square cells.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }
}
