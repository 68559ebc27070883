/*
 * Horizontal tag list for a book. Each tag name goes into item_book_last_tags, and margins are
 * picked by position so the row has wide outer edges and narrow gaps between tags.
 */
package app.home.recommend;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public class BookLastTagAdapter extends BaseQuickAdapter<BookDetailsBean.TagsBean, BaseViewHolder> {
    /**
     * Both margins are converted from dp to pixels once, when the adapter is built.
     */
    public final int edgeMargin = ConvertUtils.dp2px(20.0F);
    public final int innerMargin = ConvertUtils.dp2px(2.5F);

    public BookLastTagAdapter(List<BookDetailsBean.TagsBean> data) {
        super(R.layout.item_book_last_tags, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookDetailsBean.TagsBean item) {
        AppCompatTextView mTvTag = helper.getView(R.id.tvTag);
        mTvTag.setText(item.getTagName());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTvTag.getLayoutParams();
        // The first item gets 20dp start and 2.5dp end, the last item the reverse, and middle
        // items 2.5dp on both sides, so neighbours sit 5dp apart. A single-item list takes the
        // first branch only.
        if (getItemPosition(item) == 0) {
            marginLayoutParams.setMarginStart(edgeMargin);
            marginLayoutParams.setMarginEnd(innerMargin);
        } else if (getItemPosition(item) == getItemCount() - 1) {
            marginLayoutParams.setMarginStart(innerMargin);
            marginLayoutParams.setMarginEnd(edgeMargin);
        } else {
            marginLayoutParams.setMarginStart(innerMargin);
            marginLayoutParams.setMarginEnd(innerMargin);
        }
    }
}
