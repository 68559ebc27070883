/*
 * Shows a daily sign-in dialog: a horizontal list of day items, an indicator view slid under the
 * selected item, and a check-in button that is enabled only when the selected item's state is 2.
 * bindData pushes task info into the binding and adapter and then calls super.show(), which is the
 * only way the dialog appears because the public show() override does nothing. The adapter is
 * given updateItem as its listener; updateItem rebinds the selected item and, after a post,
 * re-centres the indicator. The close button stores a per-user dismissal timestamp, while the
 * check-in button is forwarded to the registered listener.
 */
package app.sign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.databinding.DataBindingUtil;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.page.library.bean.DailySignItem;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;

import com.blankj.utilcode.util.SPUtils;
import app.device.util.AppUtil;
import app.databinding.DailySignBindingBase;
import app.library.shelf.DailySignAdapter;

public class DailySignDialog extends Dialog {
    public final DailySignAdapter adapter = new DailySignAdapter();

    public final DailySignBindingBase binding;

    public DailySignListener listener;

    /**
     * setupWindow requests FEATURE_NO_TITLE, which must happen before any content is set;
     * setupViews uses the binding, so it can only run after inflation.
     */
    public DailySignDialog(Context context) {
        super(context);
        setupWindow();
        // Inflated with no parent; the root becomes the content view later, in onCreate.
        binding = (DailySignBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_daily_sign, null, false);
        setupViews(context);
    }

    // Moves the indicator so that it is centred under the list item at the given adapter position
    private void alignArrow(int position) {
        View child = binding.dailyList.getLayoutManager().findViewByPosition(position);
        // If no view is laid out for that adapter position, the arrow stays where it is.
        if (child == null) {
            return;
        }
        // Both locations are window coordinates, so their difference is the horizontal gap between
        // the item's left edge and the indicator's left edge.
        int[] oLocation = new int[2];
        int[] vLocation = new int[2];
        binding.viewDailyMask.getLocationInWindow(oLocation);
        child.getLocationInWindow(vLocation);
        // Example: item at x=300 with width 100, indicator at x=200 with width 40, gives dx =
        // 300-200+50-20 = 130, moving the indicator's centre from 220 to 350, the item's centre.
        int dx = vLocation[0] - oLocation[0] + child.getMeasuredWidth() / 2 - binding.viewDailyMask.getMeasuredWidth() / 2;
        // The delta is added to the current translation because the measured window location
        // already includes any earlier translation.
        binding.viewDailyMask.setTranslationX(binding.viewDailyMask.getTranslationX() + dx);
    }

    private void updateItem(int position, DailySignItem item) {
        binding.setSignItem(item);
        // State 2 is the only state that enables the button and gives it white text; any other
        // state leaves it disabled with grey text.
        binding.btnCheckInDaily.setEnabled(item.state == 2);
        binding.btnCheckInDaily.setTextColor(Color.parseColor(item.state == 2 ? "#ffffff" : "#828282"));
        // Deferred through the list's queue so the item view has a chance to be laid out; if
        // findViewByPosition still returns null, alignArrow leaves the indicator unmoved.
        binding.dailyList.post(() -> alignArrow(position));
    }

    public final void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.8f);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.center_dialog_anim_style);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getWindow().setLayout(-1, -2);
        setCanceledOnTouchOutside(false);
        // With back press and outside touch both disabled, the dialog closes only through code
        // such as the close button handler.
        setCancelable(false);
    }

    public final void setupViews(Context context) {
        binding.dailyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.dailyList.setAdapter(adapter);
        adapter.setListener(this::updateItem);
        binding.btnDailyClose.setOnClickListener(this::onDontShowToday);
        binding.layoutDailyPop.setOnClickListener((v) -> {
            AppUtil.openAppInfo(
                    MyApplication.getAppContext(),
                    MyApplication.getAppContext().getApplicationInfo());
        });
        binding.btnCheckInDaily.setOnClickListener(this::onConfirmClick);
    }

    private void onDontShowToday(View view) {
        // A missing user id falls back to -1, so with no stored id the timestamp goes under the
        // key daily_check_show_-1.
        int userId = SPUtils.getInstance().getInt("user_id", -1);
        // Remember when the user dismissed the dialog
        SPUtils.getInstance().put("daily_check_show_" + userId, System.currentTimeMillis());
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setListener(DailySignListener listener) {
        this.listener = listener;
    }

    /**
     * Safe to call again while the dialog is open: data is rebound each time, but super.show()
     * runs only when the dialog is not already showing.
     */
    public void bindData(DailySignTaskInfo data, boolean showPop) {
        binding.setShowPop(showPop);
        binding.setTaskInfo(data);
        adapter.updateData(data);
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the binding root inflated in the constructor, so views set up in setupViews are the
        // ones displayed.
        setContentView(binding.getRoot());
    }

    @Override
    public void show() {
        // Don't show dialog by this method
    }

    public interface DailySignListener {

        void onConfirm();
    }
}
