/*
 * Abstract binding for a two-TextView layout. It forwards only the component, root and field count
 * to ViewDataBinding and stores no views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBaseBinding extends ViewDataBinding {

    public TextPairBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        ) {
        super(bindingComponent, root, localFieldCount);
    }


}
