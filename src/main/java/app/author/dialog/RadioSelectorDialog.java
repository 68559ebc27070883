/*
 * A full-width bottom sheet with two choice rows and a cancel row. Each tap reports to an optional
 * listener and then dismisses the sheet. The choices carry fixed codes: the first row reports
 * status 1 with "Serial", the second reports status 0 with "Completed", and cancel calls onCancel.
 */
package app.author.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.teltavik.manga.R;

import app.common.dialog.BaseDialog;

public class RadioSelectorDialog extends BaseDialog {

    public OnSelectListener listener;

    public RadioSelectorDialog(Context context) {
        super(context);
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The layout has to be set before bindClicks runs. If it is not, findViewById finds no
        // views and the click setup fails.
        setContentView(R.layout.simple_radio_selector);
        bindClicks();
    }

    public final void bindClicks() {
        findViewById(R.id.tv_item1).setOnClickListener(this::onSerialClicked);
        findViewById(R.id.tv_item2).setOnClickListener(this::onCompletedClicked);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
    }

    private void onSerialClicked(View view) {
        if (listener != null) {
            listener.onSelected(1, "Serial");
        }
        // The dialog dismisses whether or not a listener is set, so a null listener still gives a
        // sheet that closes on any tap.
        this.dismiss();
    }

    private void onCompletedClicked(View view) {
        if (listener != null) {
            listener.onSelected(0, "Completed");
        }
        this.dismiss();
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        this.dismiss();
    }

    /**
     * Returns this so calls can be chained. Passing null removes reporting, but taps still dismiss
     * the sheet.
     */
    public RadioSelectorDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSelectListener {

        void onSelected(int status, String title);

        void onCancel();
    }
}
