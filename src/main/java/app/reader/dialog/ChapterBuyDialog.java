/*
 * Shows a bottom "more" sheet in the reader with share, feedback, customer service and close
 * actions. Share and feedback dismiss the sheet and notify MoreDialogListener, while customer
 * service opens the support conversation directly. The layout is picked once in setupWindow from
 * the constructor's night flag. showDialog shows the sheet and then recolors it from the flag
 * passed at that time. The auto-unlock toggle is hidden through its parent, and its handler can
 * only switch the setting on.
 */
package app.reader.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.ClickUtils;
import app.device.util.SpUtils;
import app.common.dialog.BaseDialog;
import app.help.aihelp.CustomerServiceHelper;

public class ChapterBuyDialog extends BaseDialog {
    public LinearLayout container;
    public TextView shareText;
    public TextView feedbackText;
    public TextView customerServiceText;
    public ImageView autoUnlockView;
    public MoreDialogListener listener;

    public Context context;
    public int bookId;
    public boolean nightMode;

    /**
     * Only the context, book id and night flag are stored.
     */
    public ChapterBuyDialog(Context context, int bookId, boolean nightMode, boolean isVip) {
        super(context);
        this.context = context;
        this.bookId = bookId;
        this.nightMode = nightMode;
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        // 进场和离场动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(-1, -2);
        // This layout choice is permanent for the dialog; later theme changes only recolor views.
        setContentView(nightMode ? R.layout.dialog_book_more_night : R.layout.dialog_book_more);
        initViews();
    }

    public final void initViews() {
        container = findViewById(R.id.ll_content);
        shareText = findViewById(R.id.tv_share);
        feedbackText = findViewById(R.id.tv_feedback);
        customerServiceText = findViewById(R.id.tv_customer_service);

        // 意见反馈
        feedbackText.setOnClickListener(v -> onClick(v));

        // 自定义客服
        customerServiceText.setOnClickListener(v -> onClick(v));

        // 关闭
        findViewById(R.id.iv_dismiss).setOnClickListener(v -> onClick(v));

        // 分享
        findViewById(R.id.tv_share).setOnClickListener(v -> onClick(v));

        // 隐藏自动解锁所在的布局
        autoUnlockView = findViewById(R.id.iv_auto_unlock);
        // The whole row holding the toggle is hidden, so the toggle's click handler below is not
        // reachable through the visible sheet.
        View autoUnlockParentView = (View) autoUnlockView.getParent();
        autoUnlockParentView.setVisibility(View.GONE);

        // 自动解锁
        ClickUtils.applySingleDebouncing(autoUnlockView, v -> onClick(v));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_share:
                // Dismissing first means the listener can open another dialog without this sheet
                // still on screen.
                dismiss();
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            case R.id.tv_feedback:
                dismiss();
                if (listener != null) {
                    listener.onFeedbackClick();
                }
                break;
            case R.id.tv_customer_service:
                // 自定义客服
                dismiss();
                // Handled here rather than through the listener, so callers cannot intercept it.
                CustomerServiceHelper.getInstance().showConversation();
                break;
            case R.id.iv_auto_unlock:
                // The toggle only moves from off to on: once selected, further taps change nothing
                // and fire no callback.
                if (!autoUnlockView.isSelected()) {
                    // 自动解锁
                    autoUnlockView.setSelected(!autoUnlockView.isSelected());
                    // Same key prefix as AutoUnlockDialog, keyed here by book id.
                    SpUtils.putValue("is_auto_unlock_" + bookId, autoUnlockView.isSelected());
                    // 事件通知
                    if (listener != null) {
                        listener.onAutoUnlockChanged(autoUnlockView.isSelected());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setListener(MoreDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog(boolean nightMode, boolean vipThemeUsed) {
        // applyTheme dereferences container and the texts without null checks, so it needs
        // initViews to have run by this point.
        super.show();
        // Overwrites the constructor's flag, so applyTheme colors the sheet for the current mode
        // even though the layout stays fixed.
        this.nightMode = nightMode;
        applyTheme();
    }

    /**
     * Reads the field that showDialog overwrites, so colors can change between shows. The layout
     * stays the one chosen in setupWindow.
     */
    public void applyTheme() {
        // Night uses top_up_fb1 text on the night background; day uses book_page_font on the day
        // background.
        if (nightMode) {
            container.setBackgroundResource(R.drawable.bg_pay_dialog_night);
            shareText.setTextColor(ContextCompat.getColor(context, R.color.top_up_fb1));
            feedbackText.setTextColor(ContextCompat.getColor(context, R.color.top_up_fb1));
            customerServiceText.setTextColor(ContextCompat.getColor(context, R.color.top_up_fb1));
        } else {
            container.setBackgroundResource(R.drawable.bg_pay_dialog);
            shareText.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
            feedbackText.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
            customerServiceText.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
        }
    }
    
    /**
     * onAutoUnlockChanged only ever receives true from this dialog, since its handler never
     * switches the setting off.
     */
    public interface MoreDialogListener {
        /**
         * 分享
         */
        void onShareClick();

        /**
         * 意见反馈
         */
        void onFeedbackClick();

        /**
         * 自动解锁变更
         * @param autoUnlock true - 自动解锁, false - 手动解锁
         */
        void onAutoUnlockChanged(boolean autoUnlock);
    }
}
