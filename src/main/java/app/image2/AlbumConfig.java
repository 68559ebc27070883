package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import e.e.a.m.m.f.c_2;

public class AlbumConfig implements e.n.a.c.a {

    public static AlbumConfig instance;

    /**
     * Lazily creates one shared instance; the inner null check stops two threads that both passed
     * the outer check from each creating one.
     */
    public static AlbumConfig getInstance() {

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
    public void a(Context context, Uri uri, ImageView imageView) {
        e.e.a.c_2.u(context).q(uri)
                .H0(c_2.j())
                .z0(imageView);
    }

    @Override
    public Bitmap b(Context context, Uri uri, int reqWidth, int reqHeight) throws Exception {
        return e.e.a.c_2.u(context).c()
                .B0(uri)
                .G0(reqWidth, reqHeight)
                .get();
    }

    @Override
    public void c(Context context, Uri uri, ImageView imageView) {
        e.e.a.c_2.u(context).l()
                .B0(uri)
                .H0(c_2.j())
                .z0(imageView);
    }


    @Override
    public void d(Context context, Uri uri, ImageView imageView) {
        e.e.a.c_2.u(context).c()
                .B0(uri)
                .z0(imageView);
    }

}
