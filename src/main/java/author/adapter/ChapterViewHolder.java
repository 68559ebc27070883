/*
 * Caches the title, state and update-time views of a chapter row for ChapterListAdapter.
 */
package author.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

public class ChapterViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public TextView titleText;
    public TextView timeText;
    public TextView stateText;

    /**
     * The three findViewById lookups run once per created holder, so each later bind reuses the
     * same views.
     */
    public ChapterViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        titleText = itemView.findViewById(R.id.tv_chapter_name);
        stateText = itemView.findViewById(R.id.tv_chapter_state);
        timeText = itemView.findViewById(R.id.tv_chapter_update_time);
    }
}
