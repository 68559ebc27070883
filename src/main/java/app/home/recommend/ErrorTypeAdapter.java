/*
 * Single-choice list of five fixed error categories for reporting a problem in a book. The labels
 * come from string resources through the application context at construction. Tapping a row stores
 * its index in selectedPosition and redraws all rows so only that row shows as selected. Then it
 * notifies the listener with the index and label.
 */
package app.home.recommend;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

import java.util.ArrayList;
import java.util.List;

public class ErrorTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Fixed at construction, so a change of night mode needs a new adapter.
     */
    public final boolean nightMode;
    public final List<String> errorTypes;
    /**
     * -1 means nothing is chosen yet and matches no row.
     */
    public int selectedPosition = -1;

    public ErrorTypeAdapter(boolean nightMode) {
        this.nightMode = nightMode;
        errorTypes = new ArrayList<>();
        // The order of these adds fixes each position: 0 wrong_spelling, 1 missing_content, 2
        // disordered_chapters, 3 bad_typesetting, 4 others.
        errorTypes.add(Utils.getApp().getString(R.string.wrong_spelling));
        errorTypes.add(Utils.getApp().getString(R.string.missing_content));
        errorTypes.add(Utils.getApp().getString(R.string.disordered_chapters));
        errorTypes.add(Utils.getApp().getString(R.string.bad_typesetting));
        errorTypes.add(Utils.getApp().getString(R.string.others));
    }
    public interface OnErrorTypeClickListener {
        void onErrorTypeClick(int position, String errorType);
    }

    public OnErrorTypeClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_error_type, parent, false);
        return new ErrorTypeViewHolder(view);
    }

    private void onItemClick(int position, String errorType, View view){
        selectedPosition = position;
        // The full redraw is what clears the old row's selected look. The listener runs
        // afterwards, so calling getSelectedPosition inside it returns the new index.
        notifyDataSetChanged();
        if (listener != null){
            listener.onErrorTypeClick(position, errorType);
        }
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }
    public static class ErrorTypeViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public ErrorTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_type);
        }

        public void bind(boolean nightMode, String text, boolean selected){
            if (nightMode){
                titleView.setBackgroundResource(R.drawable.bg_book_error_type_selector_night);
            } else {
                titleView.setBackgroundResource(R.drawable.bg_book_error_type_selector);
            }
            // Selected rows take the tab_text_main colour and others a fixed grey; setSelected
            // sets the view's selected state, which state-based backgrounds read.
            if (selected){
                // 选中颜色设置
                if (itemView.getContext() != null) {
                    titleView.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.tab_text_main));
                }
                titleView.setSelected(true);
            } else {
                // 未选中颜色设置
                titleView.setTextColor(Color.parseColor("#818181"));
                titleView.setSelected(false);
            }
            titleView.setText(text);
        }
    }

    public void setListener(OnErrorTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return errorTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String errorType = errorTypes.get(position);
        ErrorTypeViewHolder errorTypeViewHolder = (ErrorTypeViewHolder) holder;
        errorTypeViewHolder.bind(nightMode, errorType, selectedPosition == position);
        // The lambda captures this bind's position; because every click redraws all rows, each
        // row's listener is set again on every bind.
        errorTypeViewHolder.itemView.setOnClickListener(view -> {
            onItemClick(position, errorType, view);
        });
    }
}
