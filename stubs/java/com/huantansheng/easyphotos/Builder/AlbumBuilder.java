// Stand-in for EasyPhotos' com.huantansheng.easyphotos.Builder.AlbumBuilder (the library is not served).
// start(requestCode) opens the system's image picker (ACTION_GET_CONTENT, image/*) - or, for createCamera, the
// camera (ACTION_IMAGE_CAPTURE, falling back to the picker when no camera app exists) - through the activity's
// ActivityResultRegistry. When it returns, the picked image is copied into <cacheDir>/easyphotos so it has a
// readable file path, wrapped in a Photo, and the activity's own onActivityResult(requestCode, RESULT_OK, data)
// is called with data carrying ArrayList<Photo> under EasyPhotos.RESULT_PHOTOS, as the real album screen
// returns it (called by reflection: onActivityResult is protected in Activity). Cancel or failure ->
// RESULT_CANCELED with an empty result Intent. There is no album UI, so the menu switches change nothing, and
// the FileProvider authority is not needed (the camera's own thumbnail is saved instead of a full-size shot).
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AlbumBuilder {
    private static final String TAG = "EasyPhotos";
    private static final AtomicInteger LAUNCH_SEQ = new AtomicInteger();

    private final FragmentActivity mActivity;
    private final boolean mCamera;

    private AlbumBuilder(FragmentActivity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false);
    }

    public static AlbumBuilder createCamera(FragmentActivity activity) {
        return new AlbumBuilder(activity, true);
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public void start(final int requestCode) {
        String key = "EasyPhotos#" + requestCode + "#" + LAUNCH_SEQ.incrementAndGet();
        @SuppressWarnings("unchecked")
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    deliver(requestCode, result);
                });
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (mCamera) {
            try {
                launcher[0].launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                return;
            } catch (ActivityNotFoundException e) {
                Log.i(TAG, "no camera app, using the image picker");
            }
        }
        try {
            launcher[0].launch(picker);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no image picker available", e);
            launcher[0].unregister();
            deliver(requestCode, new ActivityResult(Activity.RESULT_CANCELED, null));
        }
    }

    private void deliver(int requestCode, ActivityResult result) {
        int resultCode = Activity.RESULT_CANCELED;
        Intent out = new Intent();
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            try {
                Photo photo = toPhoto(result.getData());
                if (photo != null) {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(photo);
                    out.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
                    resultCode = Activity.RESULT_OK;
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "could not read the picked image", e);
            }
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(mActivity, requestCode, resultCode, out);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the EasyPhotos result", e);
        }
    }

    /** The picked image (a content/file Uri, or the camera's thumbnail Bitmap) as a Photo with a cache-file path. */
    private Photo toPhoto(Intent data) throws IOException {
        File dir = new File(mActivity.getCacheDir(), "easyphotos");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("could not create " + dir);
        }
        long now = System.currentTimeMillis();
        Uri uri = data.getData();
        File file;
        String type;
        if (uri != null) {
            ContentResolver resolver = mActivity.getContentResolver();
            MimeTypeMap mimeTypes = MimeTypeMap.getSingleton();
            type = resolver.getType(uri);
            if (type == null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = ext == null ? null : mimeTypes.getMimeTypeFromExtension(ext.toLowerCase());
            }
            if (type == null) {
                type = "image/jpeg";
            }
            String extension = mimeTypes.getExtensionFromMimeType(type);
            file = new File(dir, "IMG_" + now + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
        } else {
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (!(thumbnail instanceof Bitmap)) {
                return null;
            }
            type = "image/jpeg";
            file = new File(dir, "IMG_" + now + ".jpg");
            try (OutputStream os = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, os);
            }
            uri = Uri.fromFile(file);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        return new Photo(file.getName(), uri, file.getAbsolutePath(), now, bounds.outWidth, bounds.outHeight,
                file.length(), type);
    }
}
