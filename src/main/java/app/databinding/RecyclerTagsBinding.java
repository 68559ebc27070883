/*
 * Holds typed references to the back icon, tag list, status bar spacer and hint label of a tag
 * screen layout. The concrete subclass fills them from views it finds by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTagsBinding extends ViewDataBinding {
    public final ImageView backView;
    public final RecyclerView recyclerTags;
    public final View statusBarView;
    public final TextView hintView;

    /**
     * Called with five views in a fixed order; four are stored in fields.
     */
    public RecyclerTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, RecyclerView recyclerTags, View statusBar, TextView tvHint,
        TextView tvCompleted) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.backView = ivBack;
        this.recyclerTags = recyclerTags;
        this.statusBarView = statusBar;
        this.hintView = tvHint;
    }
}
