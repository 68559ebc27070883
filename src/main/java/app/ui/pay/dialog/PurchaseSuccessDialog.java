/*
 * Modal success dialog that shows a message from a string resource id in a day or night look. The
 * constructor stores both values, onCreate inflates the layout, and initViews binds the views,
 * sets the text and applies the theme. OK dismisses the dialog, then calls the optional listener.
 */
package app.ui.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.R;

public class PurchaseSuccessDialog extends Dialog {

    public final boolean night;
    /**
     * String resource id passed to setText, not literal text.
     */
    public final int content;

    /**
     * Defaults to the day theme.
     */
    public PurchaseSuccessDialog(Context context, int content) {
        this(context, false, content);
    }

    public PurchaseSuccessDialog(Context context, boolean night, int content) {
        super(context);
        this.night = night;
        this.content = content;
    }

    public View container;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_pay_success);
        initViews();
    }

    public final void initViews() {
        container = findViewById(R.id.dialog_container);
        titleView = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_content);
        // setText with an int looks up a resource, so content must be a valid string id.
        contentView.setText(content);
        findViewById(R.id.tv_ok).setOnClickListener(this::onOkClick);
        applyTheme(night);
    }

    private void onOkClick(View view) {
        dismiss();
        if (listener != null) listener.onOk();
    }

    public void setListener(OnOkListener listener) {
        this.listener = listener;
    }

    /**
     * Each branch pairs a title color with a matching background drawable. titleView and container
     * must already be bound by initViews.
     */
    public void applyTheme(boolean night) {
        if (night) {
            titleView.setTextColor(Color.parseColor("#D3D3D3"));
            container.setBackgroundResource(R.drawable.bg_pay_dialog_success_night);
        } else {
            titleView.setTextColor(Color.parseColor("#00000A"));
            container.setBackgroundResource(R.drawable.bg_pay_dialog_success);
        }
    }

    public OnOkListener listener;

    public interface OnOkListener {
        void onOk();
    }
}
