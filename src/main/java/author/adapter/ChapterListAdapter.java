/*
 * Shows an author's chapters in a RecyclerView, optionally in reverse order, with a title, a
 * review-state label and an update time per row. setChapters and setReversed change the shared
 * chapters and reversed fields and trigger a full rebind. onBindViewHolder maps each row position
 * to a chapter and hands clicks to the registered OnItemClickListener.
 */
package author.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.author.model.bean.ChapterBean;

import app.device.util.TimeUtil;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

    /**
     * Holds the list passed to setChapters by reference, not a copy, so changes the caller makes
     * afterwards show up at the next bind.
     */
    public ArrayList<ChapterBean> chapters = new ArrayList<>();

    public OnItemClickListener listener;

    /**
     * When true, row 0 shows the last chapter in the list.
     */
    public boolean reversed = false;

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        if (ObjectUtils.isEmpty(chapters)) {
            return;
        }

        ChapterBean chapter = null;
        // Reversed mapping: with 5 chapters, position 0 reads index 4 and position 4 reads index
        // 0.
        if (reversed) {
            chapter = chapters.get(chapters.size() - 1 - position);
        } else {
            chapter = chapters.get(position);
        }


        // if state < 4, show chapter index
        if (chapter.state < 4) {
            holder.titleText.setText(String.format(Locale.getDefault(),
                    "%d %s", chapter.chapterIndex, chapter.title));
        } else {
            holder.titleText.setText(chapter.title);
        }

        // The label appears only for states 1, 2 and 3. State 2 gets the fail background and text
        // colour #FF4747; states 1 and 3 get the under-review background and #FF9008.
        holder.stateText.setVisibility(
                (chapter.state == 2 || chapter.state == 1 || chapter.state == 3) ? View.VISIBLE : View.GONE);
        holder.stateText.setText(chapter.getState());
        holder.stateText.setBackgroundResource(chapter.state == 2 ? R.drawable.shape_book_state_fail : R.drawable.shape_book_state_under_review);


        holder.timeText.setText(String.format(Locale.getDefault(),
                "Update in  %s", TimeUtil.formatWithPattern(chapter.createAt, "yyyy.MM.dd HH:mm")));

        //修改 颜色
        holder.stateText.setTextColor((chapter.state == 1 || chapter.state == 3) ? Color.parseColor("#FF9008") : Color.parseColor("#FF4747"));

        final ChapterBean finalChapter = chapter;


        // The listener receives the bound row position, which in reversed order is not the
        // chapter's index in the list, together with the chapter actually shown.
        holder.itemView.setOnClickListener((v) -> dispatchItemClick(position, finalChapter, v));
    }

    private void dispatchItemClick(int index, ChapterBean chapter, View v) {
        if (listener != null) {
            listener.onItemClick(index, chapter);
        }
    }

    /**
     * A null or empty list is ignored, so the chapters already shown stay in place.
     */
    public void setChapters(ArrayList<ChapterBean> chapters) {
        if (!ObjectUtils.isEmpty(chapters)) {
            this.chapters = chapters;
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int index, ChapterBean chapter);
    }
}
