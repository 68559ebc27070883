/*
 * Lists search suggestions and highlights the typed keyword inside each one. setHints stores the
 * keyword with any leading "#" removed and replaces the list, while clear empties both. Each row
 * hands its text and the stored keyword to HighlightUtils. A tap reaches the OnHintClickListener
 * with the row's position and item.
 */
package app.search;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.common.util.HighlightUtils;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<SearchHintBean> hints = new ArrayList<>();
    public OnHintClickListener clickListener;
    public String keyword;

    public void setHints(String keyword, List<SearchHintBean> hints) {
        // A tag query such as "#romance" is stored as "romance", so highlighting matches the text
        // without the mark. A null or empty keyword is stored as given.
        if (!TextUtils.isEmpty(keyword) && keyword.startsWith("#")) {
            this.keyword = keyword.substring(1);
        } else {
            this.keyword = keyword;
        }
        this.hints.clear();
        this.hints.addAll(hints);
        notifyDataSetChanged();
    }

    public void clear() {
        // With the keyword empty, rows bound later show plain text.
        this.keyword = "";
        this.hints.clear();
        notifyDataSetChanged();
    }

    public void setOnHintClickListener(OnHintClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return hints.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHintBean item = hints.get(position);
        HintViewHolder viewHolder = (HintViewHolder) holder;
        viewHolder.bindHint(position, item, keyword);
        // The click handler is set on each bind and captures that bind's position and item.
        viewHolder.itemView.setOnClickListener(v -> onHintClick(position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hint, parent, false);
        return new HintViewHolder(inflate);
    }

    private void onHintClick(int position, SearchHintBean item, View v) {
        // Reads the field once, so the null check and the call use the same listener.
        OnHintClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onHintSelected(position, item);
        }
    }

    public interface OnHintClickListener {
        void onHintSelected(int position, SearchHintBean hint);
    }

    public static class HintViewHolder extends RecyclerView.ViewHolder {

        public TextView hintView;


        public HintViewHolder(@NonNull final View itemView) {
            super(itemView);
            hintView = itemView.findViewById(R.id.tv_hint);
        }

        public void bindHint(int position, SearchHintBean hint, String keyword) {
            // A null or empty keyword shows the hint as plain text. Otherwise matches are coloured
            // with the theme text colour.
            if (TextUtils.isEmpty(keyword)) {
                hintView.setText(hint.getKeyWord());
            } else {
                Spannable highlight = HighlightUtils.highlight(hint.getKeyWord(), keyword, ContextCompat.getColor(hintView.getContext(), R.color.tab_text_main));
                hintView.setText(highlight);
            }

        }
    }
}
