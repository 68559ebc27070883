package app.ui.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.search.widget.HintInputView;

import com.blankj.utilcode.util.ClickUtils;
import app.common.dialog.BaseDialog;

/**
 * Bottom feedback dialog with three reasons; reports reason 1–3 and any typed text to the
 * listener.
 */
public class OrderDialog extends BaseDialog {

    /**
     * Fixed at construction; chooses the night layout and the darker hint and input colours.
     */
    public final boolean night;

    public ImageView ivCheck1;
    public ImageView ivCheck2;
    public ImageView ivCheck3;
    public HintInputView reasonInput1;
    public HintInputView reasonInput2;
    public TextView submitView;

    public OrderDialog(Context context) {
        this(context, false);
    }

    public OrderDialog(Context context, boolean night) {
        super(context);
        this.night = night;
    }

    /**
     * initViews must follow setContentView, because findViewById only finds views once the layout
     * is inflated.
     */
    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(night ? R.layout.dialog_pay_feedback_night : R.layout.dialog_pay_feedback);
        initViews();
    }

    public final void initViews() {
        ivCheck1 = findViewById(R.id.iv_check_1);
        ivCheck2 = findViewById(R.id.iv_check_2);
        ivCheck3 = findViewById(R.id.iv_check_3);
        reasonInput1 = findViewById(R.id.hiv_reason_1);
        reasonInput2 = findViewById(R.id.hiv_reason_2);
        submitView = findViewById(R.id.tv_submit);
        findViewById(R.id.iv_dismiss).setOnClickListener(this::onClick);
        findViewById(R.id.ll_reason_1).setOnClickListener(this::onClick);
        findViewById(R.id.ll_reason_2).setOnClickListener(this::onClick);
        findViewById(R.id.ll_reason_3).setOnClickListener(this::onClick);
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_submit), this::onClick);
        reasonInput1.setMaxLength(500);
        reasonInput1.setMaxLength(100);
        reasonInput1.setHint(R.string.please_enter_the_product_price_you_want);
        reasonInput2.setHint(R.string.please_enter_the_reason_you_don_t_want_to_buy);

        int hintColor;
        int inputColor;
        if (night) {
            hintColor = Color.parseColor("#4D4D4D");
            inputColor = Color.parseColor("#D3D3D3");
        } else {
            hintColor = Color.parseColor("#C0C0C0");
            inputColor = Color.parseColor("#00000A");
        }
        reasonInput1.setHintColor(hintColor);
        reasonInput2.setHintColor(hintColor);
        reasonInput1.setInputColor(inputColor);
        reasonInput2.setInputColor(inputColor);
        // Submit starts dimmed until a reason is picked; selectReason turns it white.
        submitView.setTextColor(Color.parseColor("#3300000A"));
    }

    /**
     * Keyboards are hidden before dismiss. The selection is still read afterwards because the
     * views keep their state.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                hideKeyboards();
                dismiss();
                int reason = getSelectedReason();
                // Nothing is reported when no reason is selected (0) or no listener is set.
                if (listener != null && reason > 0) {
                    listener.onSubmit(reason, getReasonText(reason));
                }
                break;
            case R.id.iv_dismiss:
                hideKeyboards();
                dismiss();
                break;
            case R.id.ll_reason_1:
                selectReason(ivCheck1, reasonInput1);
                break;
            case R.id.ll_reason_2:
                selectReason(ivCheck2, reasonInput2);
                break;
            case R.id.ll_reason_3:
                selectReason(ivCheck3, null);
                break;
        }
    }

    public void setListener(OnReasonSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves at most one check selected and shows only the matching input. Reason 3 passes null,
     * so both inputs stay hidden.
     */
    public final void selectReason(View checkView, View inputView) {
        submitView.setEnabled(true);
        submitView.setTextColor(Color.parseColor("#ffffff"));
        ivCheck1.setSelected(false);
        ivCheck2.setSelected(false);
        ivCheck3.setSelected(false);
        if (checkView != null) checkView.setSelected(true);

        reasonInput1.setVisibility(View.GONE);
        reasonInput2.setVisibility(View.GONE);
        if (inputView != null) inputView.setVisibility(View.VISIBLE);
    }

    /**
     * Null checks allow this to be called before initViews has bound the inputs.
     */
    public void hideKeyboards() {
        if (reasonInput1 != null) KeyboardUtils.hideSoftInput(reasonInput1);
        if (reasonInput2 != null) KeyboardUtils.hideSoftInput(reasonInput2);
    }

    /**
     * Returns 0 when nothing is picked. Check order decides only if several were selected.
     */
    public final int getSelectedReason() {
        if (ivCheck1.isSelected()) return 1;
        if (ivCheck2.isSelected()) return 2;
        if (ivCheck3.isSelected()) return 3;
        return 0;
    }

    /**
     * Reasons 3 and 0 have no input, so they report an empty string.
     */
    public final String getReasonText(int reason) {
        if (reason == 1) return reasonInput1.getInputContent();
        if (reason == 2) return reasonInput2.getInputContent();
        return "";
    }

    public OnReasonSubmitListener listener;

    public interface OnReasonSubmitListener {
        void onSubmit(int reason, String content);
    }
}
