package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's dialogs: onCreate hands the window to setupWindow, where a dialog sets its content, size,
 * gravity and animation.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(savedInstanceState, getWindow());
    }

    protected void setupWindow(Bundle savedInstanceState, Window window) {
    }
}
