package app.imageload;

import android.widget.ImageView;

import e.e.a.c_2;
import e.e.a.g_2;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
   public static final void loadImage(ImageView view, Object url, int placeHolder, int error) {

       Intrinsics.checkNotNullParameter(view, "view");
       g_2 requestBuilder = c_2.u(view.getContext()).j().C0(url);

       g_2 holderRequestBuilder = (g_2) requestBuilder.V(placeHolder);
       g_2 errorRequestBuilder = (g_2) holderRequestBuilder.i(error);
       errorRequestBuilder.z0(view);
   }

}
