/*
 * Binds author book items into rows of the item_author_works layout: the cover, a status badge,
 * the title, the last update time and three counters (chapters, readers, income). BaseQuickAdapter
 * calls convert once per bound row with the row's holder and item. A null item leaves the row's
 * views untouched. For a non-null item every view is set on each call, so a recycled row does not
 * keep the previous book's badge, title or cover.
 */
package author.adapter;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.author.model.bean.AuthorBook;

import app.device.util.ImageLoader;
import app.device.util.TimeUtil;

import java.util.List;

public class AuthorWorksAdapter extends BaseQuickAdapter<AuthorBook.ItemsBean, BaseViewHolder> {

    public AuthorWorksAdapter(List<AuthorBook.ItemsBean> data) {
        super(R.layout.item_author_works, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AuthorBook.ItemsBean item) {

        AppCompatImageView ivImage = helper.getView(R.id.ivImage);
        AppCompatImageView icTag = helper.getView(R.id.icTag);

        AppCompatTextView tvTitle = helper.getView(R.id.tvTitle);
        AppCompatTextView tvTime = helper.getView(R.id.tvTime);
        AppCompatTextView tvChapters = helper.getView(R.id.tvChapters);
        AppCompatTextView tvReaders = helper.getView(R.id.tvReaders);
        AppCompatTextView tvIncome = helper.getView(R.id.tvIncome);

        if (item != null) {
            // Without a cover nothing is loaded, and the image left from a recycled row (or its
            // still pending load) is cleared.
            if (!TextUtils.isEmpty(item.getCover())) {
                ImageLoader.loadCoverWithCorners(getContext(), ivImage, item.getCover(), 5);
            } else {
                Glide.with(getContext()).clear(ivImage);
                ivImage.setImageDrawable(null);
            }

            // Badge choice: audit state 3 with state 0 shows the completed icon, and with any
            // other state resource 0 clears the badge. Audit state 1 shows the under-review icon,
            // and any other audit state, for example 2, shows the audit-failed icon.
            if (item.getAuditState() == 3) {
                if (item.getState() == 0) {
                    icTag.setImageResource(R.drawable.ic_completed);
                } else {
                    icTag.setImageResource(0);
                }

            } else if (item.getAuditState() == 1) {
                icTag.setImageResource(R.drawable.ic_under_review);
            } else {
                icTag.setImageResource(R.drawable.ic_audit_failed);
            }

            // An empty or null name still sets "" so a recycled row loses its old title.
            if (!TextUtils.isEmpty(item.getBookName())) {
                tvTitle.setText(item.getBookName());
            } else {
                tvTitle.setText("");
            }

            // The last update value goes through TimeUtil and is shown as a date with hour and
            // minute.
            tvTime.setText(TimeUtil.formatDateHourMinute(item.getLastUpdate()));

            //章节 用户阅读数 收入
            tvChapters.setText(String.valueOf(item.getChapterSize()));
            // String.valueOf turns each counter into text before it is shown.
            tvReaders.setText(String.valueOf(item.getNowReadCount()));
            tvIncome.setText(String.valueOf(item.getNowIncome()));

        }
    }
}
