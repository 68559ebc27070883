// Stand-in for EasyPhotos' com.huantansheng.easyphotos.engine.ImageEngine (the library is not served).
// The image loader an album screen would use for its thumbnails (the app implements it with Glide). The stand-in
// hands picking to the system picker, which shows its own thumbnails, so it keeps the engine but needs no call.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView);

    void loadGif(Context context, Uri gifUri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
