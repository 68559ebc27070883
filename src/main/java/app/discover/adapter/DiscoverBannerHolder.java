package app.discover.adapter;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import e.c0.a.b_2;
import e.e.a.c_2;

/**
 * Banner条目处理类
 */

public class DiscoverBannerHolder extends b_2<DiscoverBannerBean> {

    /**
     * Fixed per holder and taken from the adapter when the holder is created.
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
        // Set on every bind before the cover loads. The same drawable serves as both placeholder
        // and error image.
        imageView.setCornerRadius(cornerRadius);// 设置圆角矩形
        c_2.v(imageView).r(data.getCover())
                .V(R.drawable.bg_banner_default)
                .i(R.drawable.bg_banner_default)
                .z0(imageView);
    }

}
