/*
 * Horizontal row of related book covers. Each item loads its cover into the image inside the root
 * frame. Margins are set by position, with a very wide end margin on the last item.
 */
package app.home.recommend;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.RoundFrameLayout;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.device.util.ImageLoader;

public class RelevanceRecommendAdapter extends BaseQuickAdapter<LastReadRecommend.LastReadRecommendItem, BaseViewHolder> {

    /**
     * Converted to pixels once, when the adapter is built.
     */
    public final int edgeMargin = ConvertUtils.dp2px(20.0F);
    public final int innerMargin = ConvertUtils.dp2px(7.5F);
    /**
     * Difference of ScreenUtils.getScreenWidth() and ConvertUtils.dp2px(111.0F), fixed when the adapter is built and not recomputed
     * later.
     */
    public final int lastItemEndMargin = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(111.0F) ;

    public RelevanceRecommendAdapter() {
        super(R.layout.item_relevance_recommend);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LastReadRecommend.LastReadRecommendItem item) {
        RoundFrameLayout mRootFrame = helper.getView(R.id.root_view);
        ImageView mIvBookCover = helper.getView(R.id.iv_book_cover);

        ImageLoader.loadCover(mIvBookCover.getContext(), mIvBookCover, item.getCover());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRootFrame.getLayoutParams();
        // The first item gets 20dp start and 7.5dp end, middle items 7.5dp on each side, and the
        // last item 7.5dp start with lastItemEndMargin at the end. Example: on a 1080px-wide
        // screen at density 3, 111dp is 333px, so the last item ends with a 747px margin. A
        // single-item list takes the first branch and never gets the wide margin.
        if (getItemPosition(item) == 0) {
            marginLayoutParams.setMarginStart(edgeMargin);
            marginLayoutParams.setMarginEnd(innerMargin);
        } else if (getItemPosition(item) == getItemCount() - 1) {
            marginLayoutParams.setMarginStart(innerMargin);
            marginLayoutParams.setMarginEnd(lastItemEndMargin);
        } else {
            marginLayoutParams.setMarginStart(innerMargin);
            marginLayoutParams.setMarginEnd(innerMargin);
        }
    }
}
