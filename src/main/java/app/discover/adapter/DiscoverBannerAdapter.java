/*
 * Feeds banner pages through the bannerview library's BaseBannerAdapter. Every page uses one
 * layout, each holder is created with the current cornerRadius, and onBind hands the bean,
 * position and count to the holder.
 */
package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * Banner适配器
 */
public class DiscoverBannerAdapter extends BaseBannerAdapter<DiscoverBannerBean, DiscoverBannerHolder> {

    /**
     * Stays 0 with the no-argument constructor, which gives square corners.
     */
    public int cornerRadius = 0;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_discover_banner_child;
    }

    @Override
    public DiscoverBannerHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // The radius is read when the holder is created and kept in a final field. Changing
        // cornerRadius later affects only holders created afterwards.
        return new DiscoverBannerHolder(itemView, cornerRadius);
    }

    @Override
    public void onBind(DiscoverBannerHolder holder, DiscoverBannerBean data, int position, int size) {
        holder.bindBanner(data, position, size);
    }

    public DiscoverBannerAdapter() {
        super();
    }

    public DiscoverBannerAdapter(int cornerRadius) {
        super();
        // The argument goes through ConvertUtils.dp2px before it is stored. The no-argument constructor skips
        // this.
        this.cornerRadius = ConvertUtils.dp2px(cornerRadius);
    }

}
