/*
 * Banner adapter that shows each BookDetailsBean as one full-size image. onCreateHolder builds a
 * bare ImageView in code and wraps it in ImageViewHolder. onBindView then loads the book's cover
 * into that view with rounded corners, using the Context given at construction.
 */
package app.home.recommend;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.youth.banner.adapter.BannerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import app.device.util.ImageLoader;

import java.util.List;

public class BookBannerAdapter extends BannerAdapter<BookDetailsBean, ImageViewHolder> {
    public Context context;

    public BookBannerAdapter(Context context, List<BookDetailsBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated, because ImageViewHolder casts this view straight to ImageView.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindView(ImageViewHolder holder, BookDetailsBean data, int position, int size) {
        // The corner radius is converted from 16dp to pixels on every bind.
        ImageLoader.loadCoverWithCorners(context, holder.coverView, data.getCover(), SizeUtils.dp2px(16.0F));
    }
}
