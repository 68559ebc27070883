/*
 * Lists past membership purchases, one card per PurchaseHistoryBean, with plan name, price, start,
 * expiry and payment times, payment type and order number. Pages are appended with addItems or
 * replaced with replaceItems. Both methods also set hideEnd, which controls whether the last row
 * shows its end marker.
 */
package app.mine.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;

import app.device.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.PurchaseHistoryViewHolder> {
  public final List<PurchaseHistoryBean> items;
  /**
   * When true the last row hides its end view; every other row always hides it.
   */
  public boolean hideEnd;
  /**
   * Maps payType codes 1 and 2 to string resource ids; no other code is mapped.
   */
  public SparseIntArray payTypeNames = new SparseIntArray(2);

  public PurchaseHistoryAdapter() {
    items = new ArrayList<>();
    payTypeNames.put(1, R.string.apple_pay);
    payTypeNames.put(2, R.string.google_pay);
  }

  /**
   * Appends a page and redraws everything, so the old last row can drop its end marker.
   */
  public void addItems(List<PurchaseHistoryBean> newItems, boolean hideEnd) {
    this.hideEnd = hideEnd;
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  public void replaceItems(List<PurchaseHistoryBean> newItems, boolean hideEnd) {
    this.hideEnd = hideEnd;
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  @Override
  public PurchaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_history, parent, false);
    return new PurchaseHistoryViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(PurchaseHistoryViewHolder holder, int i) {
    holder.bind(items.get(i), i);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView productName;
    public TextView price;
    public TextView expireKeyView;
    public TextView expireTimeView;
    public TextView effectiveTimeView;
    public TextView payTimeView;
    public TextView payTypeView;
    public TextView orderNoView;
    public View endView;

    public PurchaseHistoryViewHolder(View itemView) {
      super(itemView);
      productName = itemView.findViewById(R.id.tv_product_name);
      price = itemView.findViewById(R.id.tv_price);
      expireKeyView = itemView.findViewById(R.id.tv_expire_time_key);
      expireTimeView = itemView.findViewById(R.id.tv_expire_time);
      effectiveTimeView = itemView.findViewById(R.id.tv_effective_time);
      payTimeView = itemView.findViewById(R.id.tv_pay_time);
      payTypeView = itemView.findViewById(R.id.tv_pay_type);
      orderNoView = itemView.findViewById(R.id.tv_order_no);
      endView = itemView.findViewById(R.id.recycler_end);
    }

    public void bind(PurchaseHistoryBean item, int position) {
      // A name of "Gold" gives "Gold Plan Membership Card", which is used for both the product
      // title and the expiry label.
      String name = item.getName() + " Plan Membership Card";
      productName.setText(name);
      price.setText(item.getPrice());
      expireKeyView.setText(name);
      // Expiry, effective and payment times are all shown through TimeUtil's date-hour-minute
      // format.
      expireTimeView.setText(TimeUtil.formatDateHourMinute(item.getExpireTime()));
      effectiveTimeView.setText(TimeUtil.formatDateHourMinute(item.getEffectiveTime()));
      payTimeView.setText(TimeUtil.formatDateHourMinute(item.getBuyTime()));
      // Looks up the string resource for the item's pay type code in payTypeNames.
      payTypeView.setText(payTypeNames.get(item.getPayType()));
      orderNoView.setText(item.getOrderNo());
      // Uses items.size(), the same count getItemCount reports, to find the last row.
      if (position == items.size() - 1) {
        endView.setVisibility(hideEnd ? View.GONE : View.VISIBLE);
      } else {
        endView.setVisibility(View.GONE);
      }
    }

  }
}
