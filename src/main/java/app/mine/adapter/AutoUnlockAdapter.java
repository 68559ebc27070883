/*
 * Shows auto-unlock entries as RecyclerView rows, each with a book name, a cover loaded through
 * Glide and a switch image. appendItems and replaceItems fill the list and store the allUnlocked
 * flag, which decides whether the last row's end view is shown. Row taps and switch taps go to the
 * one UnlockListener given to setListener; with none set, a switch tap only changes the image.
 */
package app.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;

import java.util.ArrayList;
import java.util.List;

public class AutoUnlockAdapter  extends RecyclerView.Adapter<AutoUnlockAdapter.AutoUnlockViewHolder> {
    public List<AutoUnlockConfigBean> items = new ArrayList<>();
    /**
     * The placeholder and the error image are the same default cover, so a row shows it both while
     * loading and when loading fails.
     */
    public RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_default_img).error(R.drawable.cover_default_img);
    public boolean allUnlocked;
    public UnlockListener listener;

    /**
     * Adds to the end of the current items and redraws the whole list; the flag is overwritten
     * even when the new batch is empty.
     */
    public void appendItems(List<AutoUnlockConfigBean> items, boolean allUnlocked) {
        this.allUnlocked = allUnlocked;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<AutoUnlockConfigBean> items, boolean allUnlocked) {
        this.allUnlocked = allUnlocked;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public AutoUnlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_unlock_config, parent, false);
        return new AutoUnlockViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AutoUnlockViewHolder holder, final int position) {
        final AutoUnlockConfigBean item = items.get(position);
        // The third argument is true only for the final row: with 5 items, only position 4 gets
        // true.
        holder.bind(item, position, position == items.size() - 1);
        holder.itemView.setOnClickListener((view) -> onItemClick(position, item, view));
    }

    private void onItemClick(int position, AutoUnlockConfigBean item, View view) {
        if (listener != null) listener.onItemClick(position, item);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class AutoUnlockViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView coverView;
        public ImageView switcherView;
        public View endView;

        public AutoUnlockViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            switcherView = (ImageView) itemView.findViewById(R.id.iv_switcher);
            endView = itemView.findViewById(R.id.recycler_end);

        }

        public void bind(AutoUnlockConfigBean item, int position, boolean b) {
            nameView.setText(item.getBookName());
            // Every bind resets the switch image to selected, so a row switched off by a tap shows
            // as selected again once it is rebound.
            switcherView.setSelected(true);
            Glide.with(itemView.getContext()).load(item.getCover()).apply(requestOptions).into(coverView);
            switcherView.setOnClickListener((view) -> onSwitcherClick(position, item, view));
            // The end view appears only below the last row and only while allUnlocked is false;
            // every other row hides it.
            if (b) {
                endView.setVisibility(allUnlocked ? View.GONE : View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }
        }

        private void onSwitcherClick(int position, AutoUnlockConfigBean item, View view) {
            // A tap acts only while the image is selected: the first tap clears it and reports
            // with false as the third argument, and further taps on the cleared image do nothing
            // until the row is rebound.
            if (!view.isSelected()) {
                return;
            }
            view.setSelected(!view.isSelected());
            if (listener != null) {
                listener.onSwitchChanged(position, item, false);
            }
        }
    }

    public interface UnlockListener {
        void onSwitchChanged(int position, AutoUnlockConfigBean item, boolean turnOff);

        void onItemClick(int position, AutoUnlockConfigBean item);
    }
}
