/*
 * Wraps another RecyclerView adapter and, when the footer is enabled, appends one extra row
 * inflated from an end-of-list layout. Positions before the footer are forwarded unchanged to the
 * wrapped adapter for view type, creation and binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView.Adapter wrappedAdapter;
    public boolean footerEnabled;

    public LoadMoreWrapperAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    public void setFooterEnabled(boolean enable) {
        this.footerEnabled = enable;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + (footerEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // For example, five wrapped items with the footer on give a count of six, so position 5 is
        // the footer and positions 0 to 4 go to the wrapped adapter.
        if (footerEnabled && position == getItemCount() - 1) {
            type = 1001;
        } else {
            type = wrappedAdapter.getItemViewType(position);
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1001) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1001 is reserved for the footer, so rows that the wrapped adapter reports as 1001
        // would also be created as footers and left unbound.
        if (viewType == 1001) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_recycler_end, parent, false);
            return new FooterViewHolder(view);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
