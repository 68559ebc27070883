/*
 * Draws a RootRecommendBean node, the type-0 row of RecommendMultiAdapter. Its cover goes through
 * loadCoverWithTransform, and a recommend badge shows only when the bean is flagged. Clicking a
 * collapsed row expands that node through the owning adapter.
 */
package app.home.recommend;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.RootRecommendBean;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import app.device.util.ImageLoader;

public class RootRecommendProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must stay equal to the value getItemType returns for RootRecommendBean, 0.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_recommend_root;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        // The cast fails for any node that is not a RootRecommendBean; getItemType routes only those nodes
        // to type 0.
        RootRecommendBean rootRecommendBean = (RootRecommendBean) item;
        AppCompatImageView mIvImage = helper.getView(R.id.iv_image);
        LinearLayoutCompat mLlRecommend = helper.getView(R.id.ll_recommend);

        ImageLoader.loadCoverWithTransform(getContext(), mIvImage, rootRecommendBean.getCover(), 4);
        // Both branches set visibility, so a reused holder never keeps the previous row's badge
        // state.
        if (rootRecommendBean.isRecommend()) {
            mLlRecommend.setVisibility(View.VISIBLE);
        } else {
            mLlRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // The cast to RootRecommendBean means any other node type fails here. Only a collapsed
        // node changes, by being expanded; a node that is already expanded is left as is.
        BaseExpandNode baseExpandNode = (RootRecommendBean) data;
        if (!baseExpandNode.isExpanded()) {
            if (baseExpandNode.isExpanded()) {
                getAdapter().collapse(position);
            } else {
                getAdapter().expand(position);
            }
        }
    }
}
