/*
 * Abstract binding for a list screen with a RecyclerView, an EmptyErrorView for empty or error
 * states, and four TextViews, of which the first three are exposed as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerStateBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    /**
     * Subclasses pass the views in this order. rootLayout, emptyLayout and fourthText are received
     * but not kept.
     */
    public RecyclerStateBaseBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.teltavik.manga.base.widgets.EmptyErrorView emptyLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        , android.widget.TextView thirdText
        , android.widget.TextView fourthText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }


}
