/*
 * Abstract binding for a hint dialog with a bottom bar and hint, add and next-time texts, all
 * supplied by subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HintBaseBinding extends ViewDataBinding {

    public final TextView hintText;
    public final TextView nextTimeText;
    /**
     * Only hintText and nextTimeText are kept as fields; the bottom layout and addText are
     * received but not exposed.
     */
    public HintBaseBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , android.widget.TextView hintText
        , android.widget.TextView addText
        , android.widget.TextView nextTimeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.hintText = hintText;
        this.nextTimeText = nextTimeText;
    }


}
