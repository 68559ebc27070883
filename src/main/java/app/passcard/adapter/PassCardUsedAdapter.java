/*
 * Binds used pass card records to list rows: each row shows when the card was used, its detail
 * text, an optional title, and a label and icon chosen by card type.
 */
package app.passcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryModel;

import kotlin.jvm.internal.Intrinsics;

public final class PassCardUsedAdapter extends BaseQuickAdapter<PassCardHistoryModel, BaseViewHolder> {

    public PassCardUsedAdapter() {
        super(R.layout.item_pass_card_consumption);
    }

    @Override
    public void convert(BaseViewHolder holder, PassCardHistoryModel item) {

        Intrinsics.checkNotNullParameter(holder,"holder");
        Intrinsics.checkNotNullParameter(item,"item");
        ImageView ivCard = (ImageView) holder.getView(R.id.iv_card);
        TextView tvPassCard = (TextView) holder.getView(R.id.tv_pass_card);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        // A month abbreviation followed by day, year and 24-hour time, both taken from the use
        // time.
        tvTime.setText(TimeUtil.getMonthAbbr(item.getUseTime()) + TimeUtil.formatWithPattern(item.getUseTime(), " dd, yyyy HH:mm"));
        tvDesc.setText(item.getDetail());
        CharSequence title = item.getTitle();
        // A null or empty title hides the view, and visibility is reset in both branches because
        // recycled rows keep the state of their last item.
        if (title == null || title.length() == 0) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(item.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        }
        /*  特殊Pass Card type=1, 其余为常规Pass Card */
        if (item.getType() == 1) {
            tvPassCard.setText("Special PassCard");
            ivCard.setImageResource(R.drawable.ic_special_pass_card);
        } else {
            tvPassCard.setText("PassCard");
            ivCard.setImageResource(R.drawable.ic_pass_card);
        }

    }
}
