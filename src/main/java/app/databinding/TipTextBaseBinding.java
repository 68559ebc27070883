/*
 * Abstract binding for a one-TextView layout. It forwards only the component, root and field count
 * to ViewDataBinding and stores no views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TipTextBaseBinding extends ViewDataBinding {

    public TipTextBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView tipText
        ) {
        super(bindingComponent, root, localFieldCount);
    }


}
