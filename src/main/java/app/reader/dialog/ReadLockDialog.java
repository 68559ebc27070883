/*
 * Asks the user to confirm in a fixed 305 by 136 dp window that does not close on outside touches.
 * setupWindow inflates the binding, wires two texts to ConfirmListener, and calls
 * ReadDailyTips.dismissAddLibraryToday with readIndex. Neither click closes the dialog, so
 * dismissing is up to the listener.
 */
package app.reader.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.teltavik.manga.R;

import com.blankj.utilcode.util.SizeUtils;
import app.databinding.HintBaseBinding;
import app.novel.reader.stats.ReadDailyTips;
import app.common.dialog.BaseDialog;

public class ReadLockDialog extends BaseDialog {
    public HintBaseBinding binding;
    /**
     * The -1 default is always replaced, because the only constructor assigns it.
     */
    public int readIndex = -1;
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public ReadLockDialog(Context context, int readIndex) {
        super(context);
        this.readIndex = readIndex;
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        // 点击屏幕时，窗口不消失
        setCanceledOnTouchOutside(false);
        // 固定窗口大小
        window.setLayout(SizeUtils.dp2px(305f), SizeUtils.dp2px(136f));
        binding = DataBindingUtil.inflate(LayoutInflater.from(window.getContext()), R.layout.dialog_read_back_confirm, null, false);
        setContentView(binding.getRoot());
        bindClicks();
        ReadDailyTips.getInstance().dismissAddLibraryToday(readIndex);
    }

    /**
     * 绑定事件监听
     */
    public final void bindClicks() {
        // nextTimeText triggers onConfirm and hintText triggers onCancel.
        binding.nextTimeText.setOnClickListener(view -> {
            onConfirmClick(view);
        });
        binding.hintText.setOnClickListener(view -> {
            onCancelClick(view);
        });
    }

    /**
     * With no listener set, both clicks do nothing and the dialog stays open.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
