/*
 * Modal dialog shown after a member payment. setupWindow inflates the layout and binds the views,
 * and showWithCoins displays the dialog and writes the coin text. The OK button dismisses the
 * dialog before notifying an optional listener. Taps outside the dialog do not close it.
 */
package app.ui.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teltavik.manga.R;

import app.common.dialog.BaseDialog;

public class PayMemberSuccessDialog extends BaseDialog {

    public PayMemberSuccessDialog(Context context) {
        super(context);
    }

    public View container;
    public TextView coinsView;

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_pay_member_success);
        initViews();
    }

    public final void initViews() {
        container = findViewById(R.id.dialog_container);
        TextView mTitleView = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_content);
        coinsView = findViewById(R.id.tv_receive_coins);
        findViewById(R.id.tv_ok).setOnClickListener(this::onOkClick);
    }

    /**
     * Dismisses first, then calls the listener only if one was set; with no listener the button
     * just closes the dialog.
     */
    private void onOkClick(View view) {
        dismiss();
        if (listener != null) listener.onOk();
    }

    public PayMemberSuccessDialog.OnOkListener listener;

    public void setListener(PayMemberSuccessDialog.OnOkListener listener) {
        this.listener = listener;
    }

    /**
     * coinsView is assigned only in initViews, so that must have run before the coin text is set
     * here.
     */
    public void showWithCoins(String coins){
        super.show();
        coinsView.setText(coins);
    }

    public interface OnOkListener {
        void onOk();
    }
}
