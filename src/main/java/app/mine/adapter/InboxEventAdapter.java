/*
 * Binds InboxEvent objects to data-bound rows and passes row taps to an optional
 * InboxEventListener. appendEvents notifies only the inserted range, while replaceEvents swaps the
 * whole list and redraws every row.
 */
package app.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.InboxEvent;

import app.databinding.InboxEventItemBinding;

import java.util.ArrayList;

public class InboxEventAdapter extends RecyclerView.Adapter<InboxEventAdapter.InboxEventViewHolder> {

    public InboxEventListener listener;
    public ArrayList<InboxEvent> events = new ArrayList<>();

    public void appendEvents(ArrayList<InboxEvent> events) {
        this.events.addAll(events);
        // The range starts at the old size: 10 existing events plus 3 new ones gives size 13, so
        // positions 10 to 12 are reported as inserted.
        notifyItemRangeInserted(this.events.size() - events.size(), events.size());
    }

    public void replaceEvents(ArrayList<InboxEvent> events) {
        // Keeps the caller's list object itself, so changes the caller makes to it later show up
        // here, and later appends also go into the caller's list.
        this.events = events;
        notifyDataSetChanged();
    }
    public void setListener(InboxEventListener listener) {
        this.listener = listener;
    }
    @Override
    public InboxEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InboxEventItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_inbox_event_item, parent, false);
      return new InboxEventViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(InboxEventViewHolder holder, final int position) {
        holder.bind(events.get(position));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
    public class InboxEventViewHolder extends RecyclerView.ViewHolder {
        public final InboxEventItemBinding binding;
        public InboxEventViewHolder(InboxEventItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        public void bind(InboxEvent item) {
            binding.setEvent(item);
            binding.getRoot().setOnClickListener((view) -> onItemClick(item, view));
            // Applies the bound event at once so the row shows it in this layout pass instead of
            // on the next frame.
            binding.executePendingBindings();
        }
        private void onItemClick(InboxEvent item, View view) {
            if (listener != null) listener.onEventClick(item);
        }
    }
    public interface InboxEventListener {
        void onEventClick(InboxEvent item);
    }
}
