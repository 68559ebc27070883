/*
 * Adapter for LastReadRecommendItem rows using the item_similar_books layout. Each row loads the
 * book's cover with rounded corners and sets the book name.
 */
package app.home.recommend;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.device.util.ImageLoader;

import java.util.List;

public class LastReadRecommendAdapter extends BaseQuickAdapter<LastReadRecommend.LastReadRecommendItem, BaseViewHolder> {

    public LastReadRecommendAdapter(List<LastReadRecommend.LastReadRecommendItem> data) {
        super(R.layout.item_similar_books, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LastReadRecommend.LastReadRecommendItem item) {
        AppCompatImageView mIvImage = helper.getView(R.id.ivImage);
        AppCompatTextView mTvText = helper.getView(R.id.ivText);

        // The corner value is passed as a raw 16, while the banner adapter passes the result of
        // SizeUtils.dp2px(16.0F).
        ImageLoader.loadCoverWithCorners(getContext(), mIvImage, item.getCover(), 16);
        // The name goes to the view with id ivText, which is read here as a text view.
        mTvText.setText(item.getBookName());
    }
}
