// Stand-in for Luban's top.zibin.luban.Luban (the library is not served).
// Really compresses: on a background thread each loaded image is decoded with BitmapFactory (inSampleSize
// halving until the long side is under 2560 px, EXIF rotation applied) and written as a quality-60 JPEG into
// <cacheDir>/luban_disk_cache. Files of at most ignoreBy KB (default 100), files the filter rejects and results
// that would not be smaller are handed back unchanged. The listener hears onStart, then onSuccess(file) or
// onError(e) per image, all on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int MAX_LONG_SIDE = 2560;
    private static final int JPEG_QUALITY = 60;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban-compress");
        t.setDaemon(true);
        return t;
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreKb = 100;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            mIgnoreKb = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final List<String> paths = new ArrayList<>(mPaths);
            final OnCompressListener listener = mListener;
            if (listener != null) {
                // onStart is posted once per launch here; the library's Luban sends it once per
                // image, just before that image is compressed.
                mMainHandler.post(listener::onStart);
            }
            if (paths.isEmpty()) {
                deliverError(listener, new NullPointerException("image file cannot be null"));
                return;
            }
            EXECUTOR.execute(() -> {
                for (String path : paths) {
                    try {
                        File result = compress(path);
                        if (listener != null) {
                            mMainHandler.post(() -> listener.onSuccess(result));
                        }
                    } catch (Throwable e) {
                        deliverError(listener, e);
                    }
                }
            });
        }

        private void deliverError(OnCompressListener listener, Throwable e) {
            if (listener != null) {
                mMainHandler.post(() -> listener.onError(e));
            }
        }

        private File compress(String path) throws IOException {
            if (TextUtils.isEmpty(path)) {
                throw new FileNotFoundException("image path is empty");
            }
            File source = new File(path);
            if (!source.isFile()) {
                throw new FileNotFoundException(path);
            }
            if (mPredicate != null && !mPredicate.apply(path)) {
                return source;
            }
            if (source.length() <= mIgnoreKb * 1024L) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not a decodable image: " + path);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Doubles the sample size until the long side fits 2560 px; for example, a 6000 px
            // side goes 1, 2, 4 and decodes at 1500 px. The library's Luban picks its sample size
            // by its own aspect-ratio rule instead.
            while (longSide / sampleSize > MAX_LONG_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("could not decode " + path);
            }
            bitmap = rotateByExif(path, bitmap);

            File dir = new File(mContext.getCacheDir(), CACHE_DIR);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("could not create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("JPEG encoding failed for " + path);
                }
            } finally {
                bitmap.recycle();
            }
            if (target.length() == 0 || target.length() >= source.length()) {
                target.delete();
                return source;
            }
            return target;
        }

        private static Bitmap rotateByExif(String path, Bitmap bitmap) {
            int degrees;
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (IOException e) {
                degrees = 0;
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
