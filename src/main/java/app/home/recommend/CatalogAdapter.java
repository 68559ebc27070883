/*
 * Chapter catalogue list: each CataloguesBean becomes a row with its name, a lock or unlock badge
 * and a divider. Colours follow the nightMode flag set through setNightMode. The checked chapter
 * is drawn bold in its own colour, and unchecked rows use white at night or the day colour
 * otherwise.
 */
package app.home.recommend;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import app.device.util.SpUtils;

import java.util.List;

public class CatalogAdapter extends BaseQuickAdapter<CataloguesBean, BaseViewHolder> {

    public boolean nightMode;

    public CatalogAdapter(List<CataloguesBean> data) {
        super(R.layout.item_view_catalog, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CataloguesBean item) {
        AppCompatTextView mTvRecommend = helper.getView(R.id.tv_category);
        AppCompatImageView ivIsFree = helper.getView(R.id.iv_is_free);
        View mLine = helper.getView(R.id.v_line);
        // Holders are kept out of recycling, so each row keeps its own view.
        helper.setIsRecyclable(false);

        if (nightMode) {
            mLine.setBackgroundResource(R.color.book_catalog_line_night);
        } else {
            mLine.setBackgroundResource(R.color.book_catalog_line_white);
        }

        mTvRecommend.setText(item.getName());
        // Badge rule: a valid VIP hides it; otherwise a free chapter hides it; otherwise it shows,
        // as unlock when isFree is true and as lock when it is false.
        if (SpUtils.isVipValid()) {
            ivIsFree.setVisibility(View.GONE);
        } else {
            if (item.isFreeChapter()) {
                ivIsFree.setVisibility(View.GONE);
            } else {
                ivIsFree.setVisibility(View.VISIBLE);
                if (item.isFree()) {
                    ivIsFree.setBackgroundResource(R.drawable.icon_unlock);
                } else {
                    ivIsFree.setBackgroundResource(R.drawable.icon_lock);
                }
            }
        }
        // Bold is set on the paint itself, so both branches set it explicitly rather than relying
        // on a default.
        TextPaint textPaint = mTvRecommend.getPaint();
        if (item.isChecked()) {
            textPaint.setFakeBoldText(true);
            mTvRecommend.setTextColor(getContext().getResources().getColor(R.color.tv_catalog_ck));
        } else {
            textPaint.setFakeBoldText(false);
            if (nightMode) {
                mTvRecommend.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                mTvRecommend.setTextColor(getContext().getResources().getColor(R.color.tv_catalog_unck));
            }
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
