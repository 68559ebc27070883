/*
 * Declares the views and the single InboxEvent variable of an inbox list item. A subclass
 * implements setEvent so that it stores the event and triggers a rebind that fills these views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.manga.page.mine.bean.InboxEvent;

public abstract class InboxEventItemBinding extends ViewDataBinding {
    public final ShapeableImageView ivContentImg;
    public final TextView tvContentMessage;
    public final TextView tvContentTheme;
    public InboxEvent event;

    /**
     * The themeContainer argument is accepted but is not stored in a field here.
     */
    public InboxEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ShapeableImageView ivContentImg, TextView tvContentMessage,
                                 TextView tvContentTheme, LinearLayout themeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivContentImg = ivContentImg;
        this.tvContentMessage = tvContentMessage;
        this.tvContentTheme = tvContentTheme;
    }

    /**
     * In LayoutInboxEventItemBinding this marks dirty bit 1, so only the event-dependent views are
     * refreshed.
     */
    public abstract void setEvent(InboxEvent event);

}
