/*
 * Renders coin top-up products as selectable tiles showing base coins, an optional extra percent,
 * extra coins and bonus, a tag ribbon and the price. Each tile takes its currency icon by position
 * from a fixed table of six. A single selectedIndex, moved by setSelectedPosition, decides which
 * tile shows the selection frame.
 */
package app.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.ProductData;

import app.device.util.DensityUtils;

import java.util.Locale;

public class TopUpAdapter extends BaseQuickAdapter<ProductData.ItemsBean, BaseViewHolder> {
  /**
   * Indexed by item position; positions six and above set no icon here.
   */
  public static final int[] currencyIcons = {
      R.drawable.icon_currency_1,
      R.drawable.icon_currency_2,
      R.drawable.icon_currency_3,
      R.drawable.icon_currency_4,
      R.drawable.icon_currency_5,
      R.drawable.icon_currency_6
  };
  /**
   * Position of the selected tile; it starts at the first.
   */
  public int selectedIndex = 0;

  public TopUpAdapter() {
    super(R.layout.item_top_up);
  }

  @Override
  public void convert(BaseViewHolder holder, ProductData.ItemsBean item) {
    TextView tvTag = holder.getView(R.id.tv_tag);
    ImageView ivCurrency = holder.getView(R.id.ivCurrency);
    TextView tvCoinValue = holder.getView(R.id.tvCoinValue);
    TextView tvPercent = holder.getView(R.id.tvPercent);
    TextView tvGivingCoins = holder.getView(R.id.tvGivingCoins);
    TextView tvGivingBonus = holder.getView(R.id.tvGivingBonus);
    TextView tvPrice = holder.getView(R.id.tvPrice);
    ImageView ivTopUpPercent = holder.getView(R.id.iv_top_up_percent);
    RoundedImageView ivSelect = holder.getView(R.id.iv_select);
    ImageView ivTagTopSelect = holder.getView(R.id.iv_tag_top_select);
    ImageView ivTagBottomSelect = holder.getView(R.id.iv_tag_bottom_select);
    if (getItemPosition(item) < currencyIcons.length) {
      ivCurrency.setImageResource(currencyIcons[getItemPosition(item)]);
    }
    String tag = item.getTag();
    if (TextUtils.isEmpty(tag)) {
      // INVISIBLE keeps these views' space in the layout, unlike GONE.
      tvTag.setVisibility(View.INVISIBLE);
      ivTagTopSelect.setVisibility(View.INVISIBLE);
      ivTagBottomSelect.setVisibility(View.INVISIBLE);
    } else {
      tvTag.setVisibility(View.VISIBLE);
      ivTagTopSelect.setVisibility(View.VISIBLE);
      ivTagBottomSelect.setVisibility(View.VISIBLE);
      tvTag.setText(tag);
    }
    tvCoinValue.setText(String.valueOf(item.getBaseCoins()));
    // A ratio of 0 hides the percent label and its background image.
    if (item.getHandselRatio() == 0) {
      tvPercent.setVisibility(View.INVISIBLE);
      ivTopUpPercent.setVisibility(View.INVISIBLE);
    } else {
      tvPercent.setVisibility(View.VISIBLE);
      ivTopUpPercent.setVisibility(View.VISIBLE);
      tvPercent.setText(String.format(Locale.getDefault(), "+%d%%", item.getHandselRatio()));
      // nudge the percent label depending on how many digits it has
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvPercent.getLayoutParams();
      // Margins depend on digit count: 5 gives 14dp left and 6dp top, 25 gives 12dp and 5dp, and
      // 100 or more gives 8dp and 5dp.
      if (String.valueOf(item.getHandselRatio()).length() == 1) {
        layoutParams.leftMargin = DensityUtils.dpToPx(14F);
        layoutParams.topMargin = DensityUtils.dpToPx(6F);
      } else if (String.valueOf(item.getHandselRatio()).length() == 2) {
        layoutParams.leftMargin = DensityUtils.dpToPx(12F);
        layoutParams.topMargin = DensityUtils.dpToPx(5F);
      } else {
        layoutParams.leftMargin = DensityUtils.dpToPx(8F);
        layoutParams.topMargin = DensityUtils.dpToPx(5F);
      }
      // The changed params are set again so the layout picks up the new margins.
      tvPercent.setLayoutParams(layoutParams);
    }
    // Handsel coins arrive as text; null, empty or "0" hide the line, and otherwise "50", for
    // example, shows as "+50".
    if (TextUtils.isEmpty(item.getHandselCoins()) || item.getHandselCoins().equals("0")) {
      tvGivingCoins.setVisibility(View.INVISIBLE);
    } else {
      tvGivingCoins.setVisibility(View.VISIBLE);
      tvGivingCoins.setText(String.format(Locale.getDefault(), "+%s", item.getHandselCoins()));
    }
    if (TextUtils.isEmpty(item.getBonusValue()) || item.getBonusValue().equals("0")) {
      tvGivingBonus.setVisibility(View.INVISIBLE);
    } else {
      tvGivingBonus.setVisibility(View.VISIBLE);
      // A bonus of "2" shows as "+ 2 Bonus".
      tvGivingBonus.setText(String.format("+ %s Bonus", item.getBonusValue()));
    }
    // The price text gets a leading dollar sign, e.g. "4.99" becomes "$4.99".
    tvPrice.setText(String.format("$%s", item.getPrice()));
    if (selectedIndex == getItemPosition(item)) {
      ivSelect.setVisibility(View.VISIBLE);
    } else {
      ivSelect.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Redraws only the previously selected tile and the newly selected one.
   */
  public void setSelectedPosition(int position) {
    int oldPosition = selectedIndex;
    selectedIndex = position;
    notifyItemChanged(oldPosition);
    notifyItemChanged(selectedIndex);
  }

  public void refreshAll(boolean isChecked) {
    notifyDataSetChanged();
  }
}
