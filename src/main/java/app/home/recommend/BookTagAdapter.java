/*
 * Tag list for the book detail page. It writes each tag name and, only while nightMode is true,
 * shows fire icons on the leading tags. setNightMode must be called before binding for the icons
 * to be set at all.
 */
package app.home.recommend;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;

import java.util.List;

public class BookTagAdapter extends BaseQuickAdapter<BookDetailsBean.TagsBean, BaseViewHolder> {
    public boolean nightMode;

    public BookTagAdapter(List<BookDetailsBean.TagsBean> data) {
        super(R.layout.item_book_detail_tags, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookDetailsBean.TagsBean item) {
        AppCompatTextView mTvTag = helper.getView(R.id.tvTag);
        AppCompatImageView ivFirstFire = helper.getView(R.id.ivFirstFire);
        AppCompatImageView ivSecondFire = helper.getView(R.id.ivSecondFire);

        mTvTag.setText(item.getTagName());
        // Outside night mode the icon visibilities are not touched, so they stay as the layout or
        // a reused view left them.
        if (nightMode) {
            // Position 0 shows both icons, position 1 only the first, and later positions none.
            if (helper.getLayoutPosition() == 0) {
                ivFirstFire.setVisibility(View.VISIBLE);
                ivSecondFire.setVisibility(View.VISIBLE);
            } else if (helper.getLayoutPosition() == 1) {
                ivFirstFire.setVisibility(View.VISIBLE);
                ivSecondFire.setVisibility(View.GONE);
            } else {
                ivFirstFire.setVisibility(View.GONE);
                ivSecondFire.setVisibility(View.GONE);
            }
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

}
