/*
 * Loads any source Glide accepts into an ImageView, using the view's context, showing placeHolder
 * while loading and error if the load fails.
 */
package app.imageload;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
   public static final void loadImage(ImageView view, Object url, int placeHolder, int error) {

       Intrinsics.checkNotNullParameter(view, "view");
       RequestBuilder requestBuilder = Glide.with(view.getContext()).asDrawable().load(url);

       RequestBuilder holderRequestBuilder = (RequestBuilder) requestBuilder.placeholder(placeHolder);
       RequestBuilder errorRequestBuilder = (RequestBuilder) holderRequestBuilder.error(error);
       errorRequestBuilder.into(view);
   }

}
