/*
 * Shows search results page by page. setResults replaces the list for a new keyword and
 * appendResults adds the next page. hasMore tells the last row whether to show a divider or an
 * end-of-list marker. Each row is styled by its keyword: with none it shows plain text, with "#"
 * it shows the book's matching type or tag, and with any other keyword it highlights matches in
 * the name and types.
 */
package app.search;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.common.util.HighlightUtils;
import app.device.util.EmailValidator;
import com.teltavik.manga.page.search.bean.SearchBookBean;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<SearchBookBean> results = new ArrayList<>();

    /**
     * Set from the latest non-empty page and read only by the last row.
     */
    public boolean hasMore;
    public String keyword;
    public OnResultClickListener listener;

    /**
     * An empty or null page changes nothing, hasMore included, so the list stays as it was.
     */
    public void appendResults(List<SearchBookBean> books, boolean more) {
        if (CollectionUtils.isNotEmpty(books)) {
            this.hasMore = more;
            this.results.addAll(books);
            notifyDataSetChanged();
        }
    }

    /**
     * Also ignores an empty page, so a search with no results keeps the earlier results and
     * keyword. pageIndex is not read.
     */
    public void setResults(String keyword, int pageIndex, List<SearchBookBean> books, boolean more) {
        if (CollectionUtils.isNotEmpty(books)) {
            this.hasMore = more;
            this.keyword = keyword;
            this.results.clear();
            this.results.addAll(books);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Resets keyword too, so rows bound later use plain text.
        this.keyword = "";
        this.results.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchBookBean item = results.get(position);
        SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
        // isLast is true only for the final row, for example index 9 of 10 results.
        viewHolder.bindResult(position, item, keyword, position == results.size() - 1, hasMore, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(inflate);
    }

    public interface OnResultClickListener {
        void onResultClick(int position, SearchBookBean book);
    }

    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView introView;
        public TextView stateView;
        public TextView typesView;
        public TextView countView;
        public ImageView countIcon;
        public ImageView coverView;

        public View lineView;
        public View recyclerEnd;

        public SearchResultViewHolder(@NonNull final View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_intro);
            stateView = itemView.findViewById(R.id.tv_state);
            typesView = itemView.findViewById(R.id.tv_types);
            countView = itemView.findViewById(R.id.tv_count);
            coverView = itemView.findViewById(R.id.iv_cover);
            countIcon = itemView.findViewById(R.id.iv_count);
            lineView = itemView.findViewById(R.id.line);
            recyclerEnd = itemView.findViewById(R.id.recycler_end);
        }

        public void bindResult(int position, SearchBookBean bookBean, String keyword, boolean isLast, boolean hasMore, OnResultClickListener listener) {
            // The types are joined with a middle dot. The plain and highlight branches show this
            // string, and the "#" branch falls back to it when nothing matches.
            String types = EmailValidator.join(bookBean.getTypes(), "·");
            if (TextUtils.isEmpty(keyword)) {
                nameView.setText(bookBean.getBookName());
                typesView.setText(types);
                typesView.setTextColor(Color.parseColor("#818181"));
                typesView.setVisibility(TextUtils.isEmpty(types) ? View.GONE : View.VISIBLE);
            } else if (keyword.startsWith("#")) {
                nameView.setText(bookBean.getBookName());
                String matched = findMatchingType(bookBean, keyword.substring(1), types);
                typesView.setText(matched);
                typesView.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(),R.color.tab_text_main));
                typesView.setVisibility(View.VISIBLE);
            } else {
                Spannable highlightName = HighlightUtils.highlight(bookBean.getBookName(), keyword, ContextCompat.getColor(nameView.getContext(), R.color.tab_text_main));
                nameView.setText(highlightName);
                Spannable highlightType = HighlightUtils.highlight(types, keyword, ContextCompat.getColor(typesView.getContext(), R.color.tab_text_main));
                typesView.setText(highlightType);
                typesView.setTextColor(Color.parseColor("#818181"));
                typesView.setVisibility(TextUtils.isEmpty(types) ? View.GONE : View.VISIBLE);
            }
            introView.setText(bookBean.getIntro());
            stateView.setText(bookBean.getState() == 0 ? "Completed" : "On going");
            countIcon.setImageResource(R.drawable.ic_star_score);
            countView.setText(bookBean.getScore());
            Glide.with(coverView.getContext())
                    .load(bookBean.getCover())
                    .placeholder(R.drawable.cover_default_img)
                    .error(R.drawable.cover_default_img)
                    .into(coverView);
            // On the last row, hasMore shows the divider and hides the end marker; with no more
            // pages the marker takes the divider's place. Other rows always show the divider,
            // because a recycled view may carry the last row's state.
            if (isLast) {
                lineView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                recyclerEnd.setVisibility(hasMore ? View.GONE : View.VISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
                recyclerEnd.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResultClick(position, bookBean);
                }
            });
        }

        /**
         * Checks types first, then tags with non-empty names, and returns the first that contains
         * the query, matched case-sensitively by String.contains. With no match it returns
         * defaultType, the joined types string. For example, query "Fan" with types
         * ["Romance","Fantasy"] returns "Fantasy".
         */
        public final String findMatchingType(SearchBookBean book, String query, String defaultType) {
            List<String> types = book.getTypes();
            for (String str : types) {
                if (str.contains(query)) {
                    return str;
                }
            }

            List<SearchBookBean.Tag> tags = book.getTags();
            for (SearchBookBean.Tag tag : tags) {
                String tagName = tag.getTagName();
                if (!TextUtils.isEmpty(tagName) && tagName.contains(query)) {
                    return tagName;
                }
            }
            return defaultType;
        }

    }
}
