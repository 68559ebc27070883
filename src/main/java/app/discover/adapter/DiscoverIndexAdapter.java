/*
 * Binds each book of a discover index section into the item_discover_index_default layout through
 * BaseQuickAdapter. Each row gets a cover loaded with Glide (with a default-cover fallback), a
 * name, intro, completion state, category tag and a star icon.
 */
package app.discover.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 发现页适配器
 */

public class DiscoverIndexAdapter extends BaseQuickAdapter<DiscoverModel.Items.InnerItems, BaseViewHolder> {

    /**
     * Shared by all rows. The default cover is shown both while loading and when a load fails.
     */
    public RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.cover_default_img)
            .error(R.drawable.cover_default_img);

    public DiscoverIndexAdapter() {
        super(R.layout.item_discover_index_default);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoverModel.Items.InnerItems item) {
        final ImageView coverView = helper.getView(R.id.iv_cover);
        final TextView nameView = helper.getView(R.id.tv_name);
        final TextView introView = helper.getView(R.id.tv_intro);
        final TextView stateView = helper.getView(R.id.tv_state);
        final ImageView countIconView = helper.getView(R.id.iv_count);
        final TextView typesView = helper.getView(R.id.tv_types);
        nameView.setText(item.getBookName());
        introView.setText(item.getIntro());
        // State 0 shows "Completed" and any other value shows "On going", the same rule as
        // ColumnBookAdapter.
        stateView.setText(item.getState() == 0 ? "Completed" : "On going");
        typesView.setText(String.format("# %s", item.getCategory()));
        // Only the icon is set; this binding writes no count text.
        countIconView.setImageResource(R.drawable.ic_star_score);
        Glide.with(coverView.getContext())
                .load(item.getCover())
                .apply(coverOptions)
                .into(coverView);
    }

}
