/*
 * Binds income rule items into rows of the item_author_tip layout with three text columns:
 * consumed, proportion and income. It shows each string as given.
 */
package author.adapter;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.IncomeRule;

import java.util.List;

public class IncomeRuleAdapter extends BaseQuickAdapter<IncomeRule.ItemsBean, BaseViewHolder> {


    public IncomeRuleAdapter(List<IncomeRule.ItemsBean> itemsBeans) {
        super(R.layout.item_author_tip, itemsBeans);
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeRule.ItemsBean item) {

        AppCompatTextView tvConsumed = helper.getView(R.id.tvConsumed);
        AppCompatTextView tvProportion = helper.getView(R.id.tvProportion);
        AppCompatTextView tvIncome = helper.getView(R.id.tvIncome);

        // A null item leaves the row unchanged. For a non-null item, each empty or null field is
        // set to "" so a recycled row drops its earlier text.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getConsumed())) {
                tvConsumed.setText(item.getConsumed());
            } else {
                tvConsumed.setText("");
            }

            if (!TextUtils.isEmpty(item.getProportion())) {
                tvProportion.setText(item.getProportion());
            } else {
                tvProportion.setText("");
            }

            if (!TextUtils.isEmpty(item.getIncome())) {
                tvIncome.setText(item.getIncome());
            } else {
                tvIncome.setText("");
            }
        }
    }
}
