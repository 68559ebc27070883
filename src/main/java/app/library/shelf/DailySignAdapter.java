/*
 * Shows the daily check-in days in a RecyclerView, marking today's day and one selected day.
 * updateData replaces the list, derives today's day number from the consecutive count and picks a
 * default selection; tapping a row changes the selection. Each selection change rebinds all rows
 * and reports the position and item to the registered OnSignItemClickListener.
 */
package app.library.shelf;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.page.library.bean.DailySignItem;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;

import app.databinding.DailySignBinding;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

public class DailySignAdapter extends RecyclerView.Adapter<DailySignAdapter.DailySignHolder> {

    /**
     * Icons and text colors are looked up by the same index: the item's state for ordinary days
     * and index 2 for today, so state values must stay within 0..2.
     */
    public static final ArrayList<Integer> signIcons = new ArrayList<>();
    public static final ArrayList<Integer> stateColors = new ArrayList<>();

    static {
        signIcons.add(R.drawable.icon_daily_sign_gift);
        signIcons.add(R.drawable.icon_daily_signed);
        // 当天签到的icon
        signIcons.add(R.drawable.icon_daily_sign_gift_today);

        // The third color is read from application resources, so MyApplication.INSTANCE must
        // already be set when this class is first loaded.
        stateColors.add(Color.parseColor("#4D141414"));
        stateColors.add(Color.parseColor("#B3141414"));
        // 当天签到的icon颜色
        stateColors.add(MyApplication.INSTANCE.getResources().getColor(R.color.theme_color));
    }

    public ArrayList<DailySignItem> items = new ArrayList<>();

    public DailySignItem selectedItem;

    // 当天的继续签到天数
    public int currentDay;

    public OnSignItemClickListener listener;

    @NonNull
    @Override
    public DailySignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        DailySignBinding binding = (DailySignBinding) DataBindingUtil.inflate(from, R.layout.layout_daily_item_info,
                parent, false);

        return new DailySignHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DailySignHolder holder, int position) {
        DailySignItem item = items.get(position);
        // With no selection the comparison falls back to day 0, so only an item whose day is 0
        // would show as selected.
        Boolean selected = items.get(position).day == (selectedItem == null ? 0 : selectedItem.day);
        holder.bind(position, item, selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DailySignHolder extends RecyclerView.ViewHolder {

        public final DailySignBinding binding;

        public DailySignHolder(@NonNull DailySignBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position, DailySignItem item, Boolean selected) {
            binding.setDailySign(item);
            binding.setSigned(selected);
            // 设置图标和颜色
            binding.dayText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, signIcons.get(currentDay == item.day ? 2 : item.state));
            binding.dayText.setTextColor(stateColors.get(currentDay == item.day ? 2 : item.state));

            binding.getRoot().setOnClickListener(v -> {
                onItemClick(item, position, v);
            });

            binding.executePendingBindings();
        }

        private void onItemClick(DailySignItem item, int position, View v) {
            // Selection changes only when a listener is registered; the full rebind clears the
            // previous highlight.
            if (listener != null) {
                selectedItem = item;
                // 更新UI选中状态
                notifyDataSetChanged();
                // 通知监听者选中项变化
                listener.onSignItemSelected(position, item);
            }
        }
    }

    public void updateData(DailySignTaskInfo data) {
        // Null or empty input leaves the current items and selection untouched.
        if (data == null || data.items == null || data.items.size() <= 0) {
            return;
        }
        // Today's day number follows from the consecutive count: 3 consecutive days with today
        // unsigned gives 4, and with today signed it stays 3.
        items = data.items;
        // 获取当天的签到天数（与continueDay进行区分）
        currentDay = data.continuousSignIn + (data.signedToday ? 0 : 1);
        // 默认选中第一项；签到天数超过7天时选中最后一项
        int nextContinue = data.continuousSignIn + (data.signedToday ? 0 : 1);
        // Example: 9 days already signed today gives 9 > 7, so the last item is the default; 2
        // days unsigned gives 3, so the first item is.
        selectedItem = nextContinue > 7 ? items.get(items.size() - 1) : items.get(0);
        // 遍历列表，若存在对应的天数，选中对应的signItem
        for (DailySignItem item : items) {
            // A matching day overrides the default, so the fallback applies only when no item
            // carries today's number.
            if (item.day == currentDay) {
                selectedItem = item;
                break;
            }
        }
        // 更新全部数据
        notifyDataSetChanged();
        // 通知监听者选中项变化
        if (listener != null) {
            // selectedItem cannot be null here because the list is non-empty, so the position
            // comes from indexOf on an item taken from this list.
            int position = selectedItem != null ? items.indexOf(selectedItem) : 0;
            listener.onSignItemSelected(position, selectedItem);
        }
    }

    public interface OnSignItemClickListener {
        void onSignItemSelected(int position, DailySignItem item);
    }

    public void setListener(OnSignItemClickListener listener) {
        this.listener = listener;
    }
}
