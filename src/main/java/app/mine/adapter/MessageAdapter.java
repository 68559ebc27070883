/*
 * Backs a RecyclerView list of MessageBean rows, drawn either as notification cards or as message
 * cards with an optional cover. The layout is fixed for the whole adapter by the viewType passed
 * to the constructor. Callers feed pages through replaceItems or appendItems, which also record
 * whether more pages follow, and the last row's end view shows only while more may come. An
 * editing flag, read by both holders, shifts each card right and shows a check box whose taps flip
 * the item's selected state and report it through MessageClickListener. Bulk helpers mark all
 * items read or selected, collect selected ids and remove items by id, each redrawing the whole
 * list.
 */
package app.mine.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.device.util.DensityUtils;
import app.device.util.ImageLoader;
import app.device.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import www.linwg.org.lib.LCardView;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Backing list that every position the RecyclerView asks for indexes into; it is cleared and
   * refilled in place, so the final reference never changes.
   */
  public final List<MessageBean> items;
  /**
   * True when the last loaded page was the final one; both holders read it when binding the last
   * row to hide the end view.
   */
  public boolean noMore;
  /**
   * Set once per adapter and compared in both onCreateViewHolder and onBindViewHolder, so the
   * holder cast during binding matches the holder that was created.
   */
  public final int viewType;
  /**
   * 20dp converted to pixels; used as the normal side margin and, multiplied, for the edit-mode
   * offsets.
   */
  public final int spacing;
  /**
   * Read at bind time, so a change shows only after a redraw such as the one setEditing triggers.
   */
  public boolean editing = false;
  public MessageClickListener clickListener;

  public MessageAdapter(int viewType) {
    this.viewType = viewType;
    spacing = DensityUtils.dpToPx(20F);
    items = new ArrayList<>();
  }

  /**
   * Ignores the per-position type argument and builds every holder from the adapter-wide viewType,
   * so all rows share one layout; the 0 branch and the default branch both give
   * NotificationViewHolder.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    // viewType 1 shows messages, any other value shows notifications
    if (viewType == 0) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
      return new NotificationViewHolder(itemView);
    } else if (viewType == 1) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
      return new MessageViewHolder(itemView);
    } else {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
      return new NotificationViewHolder(itemView);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    // The item and its position are captured here for the row click listener below.
    MessageBean item = getItem(i);
    if (viewType == 0) {
      NotificationViewHolder tempHolder = (NotificationViewHolder) holder;
      tempHolder.bind(item, i);
    } else if (viewType == 1) {
      MessageViewHolder tempHolder = (MessageViewHolder) holder;
      tempHolder.bind(item, i);
    } else {
      NotificationViewHolder tempHolder = (NotificationViewHolder) holder;
      tempHolder.bind(item, i);
    }
    // Replaced on every bind, so a recycled view reports the item it is now showing; taps do
    // nothing while no listener is set.
    holder.itemView.setOnClickListener(view -> onItemClicked(i, item, view));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Adds a further page at the end and records whether it was the last; the whole list is redrawn
   * so the previous last row can hide its end view.
   */
  public void appendItems(List<MessageBean> newItems, boolean noMore) {
    this.noMore = noMore;
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  /**
   * Swaps in a fresh first page and drops everything loaded before.
   */
  public void replaceItems(List<MessageBean> newItems, boolean noMore) {
    this.noMore = noMore;
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  public MessageBean getItem(int index) {
    return items.get(index);
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  private void onItemClicked(int position, MessageBean item, View view) {
    if (clickListener != null) {
      clickListener.onItemClick(position, item);
    }
  }

  public void setEditing(boolean editing) {
    this.editing = editing;
    notifyDataSetChanged();
  }

  /**
   * Changes the beans themselves, so the new read state stays with the objects and is not just
   * shown on screen.
   */
  public void setAllHasRead(boolean hasRead) {
    for (MessageBean item : items) {
      item.setHasRead(hasRead);
    }
    notifyDataSetChanged();
  }

  public void setAllSelected(boolean selected) {
    for (MessageBean item : items) {
      item.setSelected(selected);
    }
    notifyDataSetChanged();
  }

  /**
   * Returns ids in list order; the list is empty when nothing is selected.
   */
  public List<Integer> getSelectedIds() {
    List<Integer> ids = new ArrayList<>();
    for (MessageBean item : items) {
      if (item.isSelected()) {
        ids.add(item.getId());
      }
    }
    return ids;
  }

  /**
   * Removes every item whose id appears in ids, all duplicates included; removing through the
   * iterator avoids ConcurrentModificationException during the loop.
   */
  public void removeItems(List<Integer> ids) {
    Iterator<MessageBean> iterator = items.iterator();
    while (iterator.hasNext()) {
      MessageBean bean = iterator.next();
      if (ids.contains(bean.getId())) {
        iterator.remove();
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Returns true for an empty list, since no item fails the check.
   */
  public boolean isAllSelected() {
    for (MessageBean item : items) {
      if (!item.isSelected()) {
        return false;
      }
    }
    return true;
  }

  /**
   * onSelectChanged comes from the check box in either holder, and onItemClick comes from a tap on
   * the row.
   */
  public interface MessageClickListener {
    void onSelectChanged(int position, boolean selected, MessageBean item);

    void onItemClick(int position, MessageBean item);
  }

  public void setClickListener(MessageClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Notification row with title, content, time, an unread dot, an edit-mode check box and an end
   * marker under the last row.
   */
  public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public LCardView cardView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public ImageView checkView;
    public ImageView tipView;
    public View endView;

    public NotificationViewHolder(View itemView) {
      super(itemView);
      cardView = itemView.findViewById(R.id.cardView);
      titleView = itemView.findViewById(R.id.tv_title);
      contentView = itemView.findViewById(R.id.tv_content);
      timeView = itemView.findViewById(R.id.tv_time);
      checkView = itemView.findViewById(R.id.iv_check);
      tipView = itemView.findViewById(R.id.iv_message_tip);
      endView = itemView.findViewById(R.id.recycler_end);
    }

    public void bind(MessageBean item, int position) {
      // A null or empty title or content is shown as an empty string, so the recycled view never
      // keeps its previous text.
      titleView.setText(TextUtils.isEmpty(item.getNotifyTitle()) ? "" : item.getNotifyTitle());
      contentView.setText(TextUtils.isEmpty(item.getNotifyContent()) ? "" : item.getNotifyContent());
      timeView.setText(TimeUtil.formatDateHourMinuteDot(item.getNotifyTime()));
      tipView.setVisibility(item.isHasRead() ? View.GONE : View.VISIBLE);
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
      // in edit mode the card shifts right to make room for the check box
      if (editing) {
        // With 20dp spacing the card gets 60dp on the left and -40dp on the right. It starts 40dp
        // further right and runs 40dp past the right edge, where normal mode keeps it 20dp inside
        // each side.
        layoutParams.leftMargin = spacing * 3;
        layoutParams.rightMargin = -spacing * 2;
        checkView.setVisibility(View.VISIBLE);
        checkView.setSelected(item.isSelected());
      } else {
        layoutParams.leftMargin = spacing;
        layoutParams.rightMargin = spacing;
        checkView.setVisibility(View.GONE);
      }
      // Only the last row can show the end marker, and only while more pages may load.
      if (position == getItemCount() - 1) {
        endView.setVisibility(noMore ? View.GONE : View.VISIBLE);
      } else {
        endView.setVisibility(View.GONE);
      }
      // Set on each bind, so the lambda holds this bind's item and position.
      checkView.setOnClickListener(view -> onCheckClicked(item, position, view));
    }

    private void onCheckClicked(MessageBean item, int position, View view) {
      // Toggles from the view's current selected state rather than the bean's, then copies the
      // bean's new state back to the view before notifying the listener.
      item.setSelected(!view.isSelected());
      checkView.setSelected(item.isSelected());
      if (clickListener != null) {
        clickListener.onSelectChanged(position, item.isSelected(), item);
      }
    }
  }

  /**
   * Same as the notification row, with a cover image added.
   */
  public class MessageViewHolder extends RecyclerView.ViewHolder {
    public LCardView cardView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public ImageView coverView;
    public ImageView checkView;
    public ImageView tipView;
    public View endView;

    public MessageViewHolder(View itemView) {
      super(itemView);
      cardView = itemView.findViewById(R.id.cardView);
      titleView = itemView.findViewById(R.id.tv_title);
      contentView = itemView.findViewById(R.id.tv_content);
      timeView = itemView.findViewById(R.id.tv_time);
      coverView = itemView.findViewById(R.id.iv_cover);
      checkView = itemView.findViewById(R.id.iv_check);
      tipView = itemView.findViewById(R.id.iv_message_tip);
      endView = itemView.findViewById(R.id.recycler_end);
    }

    public void bind(MessageBean item, int position) {
      titleView.setText(TextUtils.isEmpty(item.getNotifyTitle()) ? "" : item.getNotifyTitle());
      contentView.setText(TextUtils.isEmpty(item.getNotifyContent()) ? "" : item.getNotifyContent());
      timeView.setText(TimeUtil.formatDateHourMinuteDot(item.getNotifyTime()));
      // Rows without a cover hide the image; the others load it through ImageLoader with a corner
      // value of 8.
      if (TextUtils.isEmpty(item.getCover())) {
        coverView.setVisibility(View.GONE);
      } else {
        ImageLoader.loadCoverWithCorners(itemView.getContext(), coverView, item.getCover(), 8);
        coverView.setVisibility(View.VISIBLE);
      }
      tipView.setVisibility(item.isHasRead() ? View.GONE : View.VISIBLE);
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
      // in edit mode the card shifts right to make room for the check box
      if (editing) {
        layoutParams.leftMargin = spacing * 3;
        layoutParams.rightMargin = -spacing * 2;
        checkView.setVisibility(View.VISIBLE);
        checkView.setSelected(item.isSelected());
      } else {
        layoutParams.leftMargin = spacing;
        layoutParams.rightMargin = spacing;
        checkView.setVisibility(View.GONE);
      }
      if (position == getItemCount() - 1) {
        endView.setVisibility(noMore ? View.GONE : View.VISIBLE);
      } else {
        endView.setVisibility(View.GONE);
      }
      checkView.setOnClickListener(view -> onCheckClicked(item, position, view));
    }

    private void onCheckClicked(MessageBean item, int position, View view) {
      item.setSelected(!view.isSelected());
      checkView.setSelected(item.isSelected());
      if (clickListener != null) {
        clickListener.onSelectChanged(position, item.isSelected(), item);
      }
    }
  }
}
