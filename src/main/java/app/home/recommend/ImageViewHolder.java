/*
 * Holder whose whole item view is the image; the constructor casts it, so a view that is not an
 * ImageView fails there.
 */
package app.home.recommend;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverView;

    public ImageViewHolder(View view) {
        super(view);
        coverView = (ImageView) view;
    }
}
