/*
 * Renders the available payment channels as selectable cards, choosing each icon from the
 * channel's name and showing an optional bonus-ratio badge. One selected position is kept in
 * selectedIndex, and setSelectedPosition moves it and redraws only the old and new rows so the
 * tick follows the choice.
 */
package app.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.device.util.DensityUtils;

import java.util.Locale;

import www.linwg.org.lib.LCardView;

public class PaymentSelectAdapter extends BaseQuickAdapter<BikiniBottomBean.Third, BaseViewHolder> {
  /**
   * Position of the ticked row; it starts at the first item.
   */
  public int selectedIndex = 0;

  public PaymentSelectAdapter() {
    super(R.layout.item_payment_select);
  }

  @Override
  public void convert(BaseViewHolder holder, BikiniBottomBean.Third item) {
    LCardView frameRoot = holder.getView(R.id.frame_root);
    ImageView ivPayment = holder.getView(R.id.iv_payment);
    ImageView ivSelect = holder.getView(R.id.iv_select);
    TextView tvRatio = holder.getView(R.id.tv_ratio);
    // pick the icon that matches the payment channel name
    if (item.getPayName().equals("Official")) {
      ivPayment.setImageResource(R.drawable.payment_official);
    } else if (item.getPayName().equals("Primeval")) {
      ivPayment.setImageResource(R.drawable.payment_google_pay);
    } else if (item.getPayName().equals("Patrick")) {
      ivPayment.setImageResource(R.drawable.payment_pay_pal);
    } else if (item.getPayName().equals("SpongeBob")) {
      ivPayment.setImageResource(R.drawable.payment_stripe);
    } else if (item.getPayName().equals("BestDeal")) {
      ivPayment.setImageResource(R.drawable.payment_best_deal);
    }
    // A ratio of 5 shows as "+5%"; zero or a negative ratio hides the badge.
    if (item.getRatio() > 0) {
      tvRatio.setText(String.format(Locale.getDefault(), "+%d%%", item.getRatio()));
      tvRatio.setVisibility(View.VISIBLE);
    } else {
      tvRatio.setVisibility(View.GONE);
    }
    if (selectedIndex == getItemPosition(item)) {
      ivSelect.setVisibility(View.VISIBLE);
    } else {
      ivSelect.setVisibility(View.GONE);
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameRoot.getLayoutParams();
    // Only the last card gets a 20dp end margin, which pads the end of the list.
    if (getItemPosition(item) == getData().size() - 1) {
      layoutParams.setMarginEnd(DensityUtils.dpToPx(20F));
    } else {
      layoutParams.setMarginEnd(DensityUtils.dpToPx(0F));
    }
  }

  /**
   * Redraws both rows; when position equals the old index, the same row is simply redrawn twice.
   */
  public void setSelectedPosition(int position) {
    int oldPosition = selectedIndex;
    selectedIndex = position;
    notifyItemChanged(oldPosition);
    notifyItemChanged(selectedIndex);
  }
}
