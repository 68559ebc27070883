/*
 * Shows a book's unlock options as selectable rows and holds the current choice as an index into
 * the list. setUnlocks replaces the rows. onBindViewHolder paints each row in a day or night
 * palette chosen by nightMode. A tap on a different row moves selectedIndex, redraws every row,
 * then calls the notifySelectionChanged hook. Callers read the chosen option back through
 * getSelectedUnlock.
 */
package app.home.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.UnlockConsume;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BatchUnlockAdapter extends RecyclerView.Adapter<BatchUnlockAdapter.UnlockViewHolder> {

    /**
     * Index into unlocks of the chosen row. It starts at 0, so the first option is chosen by
     * default, and it is not reset when setUnlocks replaces the list.
     */
    public int selectedIndex = 0;
    public Context context;
    /**
     * When true, rows bind with night colours and drawables. Change it through setNightMode so
     * rows already on screen are redrawn.
     */
    public boolean nightMode;
    public List<UnlockConsume> unlocks;

    public BatchUnlockAdapter(Context context) {
        this.context = context;
        unlocks = new ArrayList<>();
    }


    /**
     * Acts only when the tapped row differs from the current one, so tapping the chosen row again
     * fires no hook. The full redraw is needed because both the old and the new row change their
     * selector state.
     */
    private void selectItem(int position, View view) {
        if (this.selectedIndex != position) {
            this.selectedIndex = position;
            this.notifyDataSetChanged();
            notifySelectionChanged();
        }
    }

    /**
     * Called after the selected item changed; subclasses override it.
     */
    public void notifySelectionChanged() {

    }

    @NonNull
    @Override
    public UnlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the item root gets no layout params from the
        // RecyclerView at this point.
        return new UnlockViewHolder(View.inflate(context, R.layout.batch_unlock_item, null));
    }

    /**
     * Returns null when selectedIndex is past the end, for example an empty list with the default
     * index 0.
     */
    public UnlockConsume getSelectedUnlock() {
        if (unlocks.size() > selectedIndex) {
            return unlocks.get(selectedIndex);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull UnlockViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (nightMode) {
            holder.containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.book_catalog_bg_11_night));
            holder.backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_batch_unlock_item_bg_night));
            holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.selectorView.setImageResource(R.drawable.batch_unlock_night);
        } else {
            holder.containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_batch_unlock_item_bg));
            holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
            holder.selectorView.setImageResource(R.drawable.batch_unlock);
        }

        UnlockConsume itemData = unlocks.get(position);
        holder.typeView.setText(itemData.getUnlockTypeDes());
        // The string resource receives the coin cost first and the chapter count second.
        holder.costView.setText(context.getString(R.string.unlock_chapters_cosy, itemData.coinConsume, itemData.chapterNum));
        // The discount is formatted as a whole percent, so 20 gives "20% OFF". The badge is hidden
        // when the discount is 0 or less.
        holder.discountView.setText(String.format(Locale.getDefault(), "%d%% OFF", itemData.discount));
        holder.discountView.setVisibility(itemData.discount > 0 ? View.VISIBLE : View.GONE);
        holder.selectorView.setSelected(position == selectedIndex);
        ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
        // An option whose unlockChapterNum is -1 gets a taller row, 79dp instead of 67dp,
        // converted to pixels for the screen density.
        layoutParams.height = ConvertUtils.dp2px(itemData.unlockChapterNum == -1 ? 79.0F : 67.0F);
        holder.contentLayout.setLayoutParams(layoutParams);
        // The listener captures the position at bind time and hands it to selectItem.
        holder.contentLayout.setOnClickListener(v -> selectItem(position, v));
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not change the
     * rows.
     */
    public void setUnlocks(List<UnlockConsume> unlocks) {
        this.unlocks.clear();
        this.unlocks.addAll(unlocks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return unlocks.size();
    }

    /**
     * Redraws every row so the palette change reaches views already on screen.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        this.notifyDataSetChanged();
    }

    public static class UnlockViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentLayout;
        public TextView discountView;
        public TextView typeView;
        public TextView costView;
        public ImageView selectorView;
        public RelativeLayout backgroundLayout;
        public LinearLayout containerLayout;

        public UnlockViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            discountView = itemView.findViewById(R.id.tv_discount);
            typeView = itemView.findViewById(R.id.tv_unlock_type);
            costView = itemView.findViewById(R.id.tv_cost);
            selectorView = itemView.findViewById(R.id.tv_selector);
            backgroundLayout = itemView.findViewById(R.id.rl_content);
            containerLayout = itemView.findViewById(R.id.ll_content);
        }
    }
}
