/*
 * Holds the library list's empty-state row and configures its EmptyErrorView from a type string.
 * The constructor immediately applies type "0" with the no-library-content message. Type "0" shows
 * an add action whose click posts AddBookEvent(1) and logs an Add click; type "1" sets refresh
 * text and a network-error image.
 */
package app.sign.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import com.blankj.utilcode.util.StringUtils;
import org.greenrobot.eventbus.EventBus;
import app.main.model.AddBookEvent;
import analytics.EventTracker2;

public class LibraryEmptyHolder extends RecyclerView.ViewHolder {
    public EmptyErrorView emptyView;
    public LibraryEmptyHolder(View itemView) {
        super(itemView);
        emptyView = itemView.findViewById(R.id.empty_error_view);
        showEmpty(StringUtils.getString(R.string.txt_no_library_content), "0");
    }

    public void showEmpty(String msg, String type) {
        // If the row layout lacks the empty_error_view id, every call does nothing.
        if(emptyView!=null) {
            emptyView.setVisibility(View.VISIBLE);
            // type must not be null, since equals is called on it; a type other than "0" or "1"
            // keeps the view's current action text and image.
            if (type.equals("0")) {
                emptyView.setActionText(R.string.add);
                emptyView.setEmptyImageResource(R.drawable.ic_history_empty);
            } else if (type.equals("1")) {
                emptyView.setActionText(R.string.refresh);
                emptyView.setEmptyImageResource(R.drawable.ic_network_error);
            }
            emptyView.showEmptyView(msg, type);
            emptyView.setShowActionText();
            // Each call installs a new listener that replaces the old one, so a click acts on the
            // type from the latest call.
            emptyView.getBtnAction().setOnClickListener((v) -> {
                if (type.equals("0")) {
                    EventBus.getDefault().post(new AddBookEvent(1));
                    EventTracker2.logLibraryClick("Add");
                } else if (type.equals("1")) {
                }
            });
        }
    }
}
