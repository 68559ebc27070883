/*
 * Binds one banner page. It finds the rounded image view, applies the radius fixed at
 * construction, and loads the banner cover with Glide, showing the default banner drawable while
 * loading or on failure.
 */
package app.discover.adapter;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import com.zhpan.bannerview.BaseViewHolder;
import com.bumptech.glide.Glide;

/**
 * Banner条目处理类
 */

public class DiscoverBannerHolder extends BaseViewHolder<DiscoverBannerBean> {

    /**
     * Pixel radius handed in by the adapter. Because it is final, each holder keeps the value it
     * was created with.
     */
    public final int cornerRadius;

    public DiscoverBannerHolder(View view, int cornerRadius){
        super(view);
        this.cornerRadius = cornerRadius;
    }

    /**
     * 将数据绑定到Banner布局中
     */
    public void bindBanner(DiscoverBannerBean data, int position, int size){
        final RoundedImageView imageView = (RoundedImageView) findView(R.id.iv_cover);
        imageView.setCornerRadius(cornerRadius);// 设置圆角矩形
        Glide.with(imageView).load(data.getCover())
                .placeholder(R.drawable.bg_banner_default)
                .error(R.drawable.bg_banner_default)
                .into(imageView);
    }

}
