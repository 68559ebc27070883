/*
 * Declares the view handles and bindable variables for the daily check-in popup. The constructor
 * receives views that were already located and stores them, while a subclass such as
 * LayoutDailySignBinding implements the three setters, each of which stores a variable and
 * schedules a rebind that pushes it into these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.page.library.bean.DailySignItem;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;

public abstract class DailySignBindingBase extends ViewDataBinding {
    public final TextView btnCheckInDaily;
    public final ImageView btnDailyClose;
    public final RecyclerView dailyList;
    public final LinearLayout layoutDailyPop;
    public final View viewDailyMask;
    /**
     * These three variables are written only through the setters and read once per rebind; showPop
     * is a boxed Boolean, so it stays null until a value is set.
     */
    public DailySignTaskInfo taskInfo;
    public DailySignItem signItem;
    public Boolean showPop;

    public DailySignBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCheckInDaily,
                                ImageView btnDailyClose, LinearLayout dailyContainer, RecyclerView dailyList,
                                LinearLayout layoutDailyPop, View viewDailyMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckInDaily = btnCheckInDaily;
        this.btnDailyClose = btnDailyClose;
        this.dailyList = dailyList;
        this.layoutDailyPop = layoutDailyPop;
        this.viewDailyMask = viewDailyMask;
    }

    /**
     * In LayoutDailySignBinding each setter marks its own dirty bit, so the next rebind refreshes
     * only the views that depend on that variable.
     */
    public abstract void setTaskInfo(DailySignTaskInfo taskInfo);
    public abstract void setSignItem(DailySignItem signItem);
    public abstract void setShowPop(Boolean showPop);

}
