// Stand-in for EasyPhotos' com.huantansheng.easyphotos.EasyPhotos (the library is not served).
// Entry points: createAlbum/createCamera give an AlbumBuilder whose start(requestCode) lets the user pick (or
// shoot) one image and delivers RESULT_OK with an ArrayList<Photo> under RESULT_PHOTOS to the activity's
// onActivityResult(requestCode, ...) - see AlbumBuilder.
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /** Result Intent extra: ArrayList<Photo> of the picked images. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return AlbumBuilder.createAlbum(activity, isShowCamera, imageEngine);
    }

    public static AlbumBuilder createCamera(FragmentActivity activity) {
        return AlbumBuilder.createCamera(activity);
    }
}
