/*
 * Shows reading history as rows with a cover, the book name, chapter progress and a time label
 * that grows coarser with age. Items are loaded through setItems or addItems and removed one at a
 * time by id. Row taps go to a ReadHistoryClickListener when one is set.
 */
package app.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.teltavik.manga.R;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import app.device.util.DensityUtils;
import app.device.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReadHistoryAdapter extends RecyclerView.Adapter<ReadHistoryAdapter.ReadHistoryViewHolder> {

  public final List<ReadHistoryBean> items = new ArrayList<>();
  public ReadHistoryClickListener listener;
  /**
   * 5dp in pixels; each row gets three times this (15dp) as top padding and once (5dp) as bottom
   * padding.
   */
  public final int spacing;

  public ReadHistoryAdapter() {
    spacing = DensityUtils.dpToPx(5F);
  }

  @Override
  public ReadHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_history, parent, false);
    return new ReadHistoryViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ReadHistoryViewHolder holder, int position) {
    holder.itemView.setPadding(0, spacing * 3, 0, spacing);
    ReadHistoryBean item = items.get(position);
    holder.bind(item, position);
    // The row listener captures this bind's position and item; taps do nothing while no listener
    // is set.
    holder.itemView.setOnClickListener(view -> onItemClicked(position, item, view));
  }

  private void onItemClicked(int position, ReadHistoryBean item, View view) {
    if (listener != null) {
      listener.onItemClick(position, item);
    }
  }

  @Override
  public int getItemCount() {
    if (items != null) {
      return items.size();
    }
    return 0;
  }

  public void addItems(List<ReadHistoryBean> newItems) {
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  public void setItems(List<ReadHistoryBean> newItems) {
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  public ReadHistoryBean getItem(int index) {
    return items.get(index);
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  public interface ReadHistoryClickListener {
    void onItemClick(int position, ReadHistoryBean item);
  }

  public void setClickListener(ReadHistoryClickListener listener) {
    this.listener = listener;
  }

  /**
   * Removes only the first item with the given id and then stops; the list is redrawn even when
   * nothing matched.
   */
  public void remove(int id) {
    Iterator<ReadHistoryBean> iterator = items.iterator();
    while (iterator.hasNext()) {
      ReadHistoryBean item = iterator.next();
      if (item.getId() == id) {
        iterator.remove();
        break;
      }
    }
    notifyDataSetChanged();
  }

  public class ReadHistoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverView;
    public TextView nameView;
    public TextView timeView;
    public TextView progressView;

    public ReadHistoryViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_name);
      timeView = itemView.findViewById(R.id.tv_time);
      coverView = itemView.findViewById(R.id.iv_cover);
      progressView = itemView.findViewById(R.id.tv_progress);
    }

    public void bind(ReadHistoryBean item, int position) {
      // Glide shows the default cover while the image loads and again if loading fails.
      Glide.with(itemView.getContext())
          .load(item.getCover())
          .placeholder(R.drawable.cover_default_img)
          .error(R.drawable.cover_default_img)
          .into(coverView);
      nameView.setText(item.getBookName());
      // Shown as finished only when progress equals the chapter count, percent is exactly 1 and
      // state is 0; otherwise shows progress over chapter count, such as "12/40".
      if (item.getChapter() == item.getProgress() && item.getPercent() == 1 && item.getState() == 0) {
        progressView.setText(Utils.getApp().getResources().getString(R.string.have_finish_read));
      } else {
        progressView.setText(item.getProgress() + "/" + item.getChapter());
      }
      // show a relative time for recent reads and a date for older ones
      long disparity = System.currentTimeMillis() - item.getTime();
      // A read 30 seconds ago shows "just now", and a time in the future also lands here because
      // the difference is negative. 25 minutes ago uses the minutes string with 25. Earlier today
      // gives whole hours, e.g. 3 for 3h40m. Yesterday shows the hour and minute, the rest of this
      // year the month abbreviation with day and time, and older reads also the year. Division
      // truncates, so 119 seconds counts as 1 minute.
      if (disparity < TimeUnit.MINUTES.toMillis(1)) {
        timeView.setText(R.string.just_now);
      } else if (disparity < TimeUnit.HOURS.toMillis(1)) {
        timeView.setText(Utils.getApp().getString(R.string.n_minutes_ago, disparity / TimeUnit.MINUTES.toMillis(1)));
      } else if (TimeUtil.isToday(item.getTime())) {
        timeView.setText(Utils.getApp().getString(R.string.n_hours_ago, disparity / TimeUnit.HOURS.toMillis(1)));
      } else if (TimeUtil.isYesterday(item.getTime())) {
        timeView.setText(Utils.getApp().getString(R.string.yesterday_s, TimeUtil.formatHourMinute(item.getTime())));
      } else if (TimeUtil.isSameYear(item.getTime())) {
        timeView.setText(TimeUtil.getMonthAbbr(item.getTime()) + " " + TimeUtil.formatWithPattern(item.getTime(), "dd HH:mm"));
      } else {
        timeView.setText(TimeUtil.getMonthAbbr(item.getTime()) + " " + TimeUtil.formatWithPattern(item.getTime(), "dd，yyyy HH:mm"));
      }
    }
  }
}
