/*
 * Abstract binding for one day cell of a daily sign-in list. It holds the day's item and its
 * signed state as variables and exposes the day TextView, while subclasses decide how the views
 * are refreshed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.page.library.bean.DailySignItem;

public abstract class DailySignBinding extends ViewDataBinding {

    public DailySignItem dailySign;
    public Boolean signed;
    public final TextView dayText;
    public DailySignBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView dayText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dayText = dayText;
    }

    /**
     * LayoutDailyItemInfoBinding implements both setters by storing the value, setting a dirty bit
     * and requesting a rebind.
     */
    public abstract void setDailySign(DailySignItem dailySign);
    public abstract void setSigned(Boolean signed);

}
