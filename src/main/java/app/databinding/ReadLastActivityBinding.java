/*
 * Exposes the views of the activity_read_last screen as public final fields. These are a
 * ScaleInRecyclerView, a tag RecyclerView, a SmartRefreshLayout, a status bar spacer, a
 * SimpleTitleView, an ExpandableTextView intro and several text labels. The inflate methods take
 * no parent, so the view is built unattached and suits use as an activity's content view. The
 * short form adds the default binding component before inflateInternal builds the concrete
 * subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.ExpandableTextView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.widget.ScaleInRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ReadLastActivityBinding extends ViewDataBinding {
    public final ScaleInRecyclerView recyclerLastRead;
    public final RecyclerView recyclerTag;
    public final SmartRefreshLayout refreshLayout;
    public final View statusBarView;
    public final SimpleTitleView titleView;
    public final TextView bookNameView;
    public final ExpandableTextView introView;
    public final TextView noteView;
    public final TextView toLibraryView;
    public final TextView similarBooksView;

    /**
     * Takes ten views in a fixed order and stores each one in a field. The caller must keep this
     * order, because the last five arguments are all text views.
     */
    public ReadLastActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ScaleInRecyclerView recyclerLastRead, RecyclerView recyclerTag,
        SmartRefreshLayout refreshLayout, View statusBarView, SimpleTitleView titleView,
        TextView tvBookName, ExpandableTextView tvIntro, TextView tvNote, TextView tvToLibrary,
        TextView tvSimilarBooks) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.recyclerLastRead = recyclerLastRead;
        this.recyclerTag = recyclerTag;
        this.refreshLayout = refreshLayout;
        this.statusBarView = statusBarView;
        this.titleView = titleView;
        this.bookNameView = tvBookName;
        this.introView = tvIntro;
        this.noteView = tvNote;
        this.toLibraryView = tvToLibrary;
        this.similarBooksView = tvSimilarBooks;
    }
    public static ReadLastActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReadLastActivityBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false means the root's layout params from the XML are
        // not resolved against any container.
        return (ReadLastActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_read_last, null, false, component);
    }

}
