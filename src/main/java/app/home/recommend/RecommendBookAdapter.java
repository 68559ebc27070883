/*
 * Adapter for BookRecommendBean rows, each showing a cover with rounded corners, the book name and
 * its intro.
 */
package app.home.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import app.device.util.ImageLoader;

public class RecommendBookAdapter extends BaseQuickAdapter<BookRecommendBean, BaseViewHolder> {

    /**
     * Starts with no data, so items must be supplied through the base adapter afterwards.
     */
    public RecommendBookAdapter() {
        super(R.layout.item_recommend_book);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookRecommendBean item) {
        ImageView mIvBookCover = helper.getView(R.id.iv_book_cover);
        TextView mTvBookName = helper.getView(R.id.tv_book_name);
        TextView mTvIntro = helper.getView(R.id.tv_intro);

        // The corner value 12 is passed raw, not converted from dp.
        ImageLoader.loadCoverWithCorners(mIvBookCover.getContext(), mIvBookCover, item.getCover(), 12);
        mTvBookName.setText(item.getBookName());
        mTvIntro.setText(item.getIntro());
    }
}
