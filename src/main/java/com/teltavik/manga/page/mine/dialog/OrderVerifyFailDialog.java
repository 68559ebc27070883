/*
 * Shows a full-screen, undimmed dialog that back and outside taps cannot close. Confirm notifies
 * an optional callback and closes. When built with newInstance(true), the title text also works as
 * a link to the feedback H5 page. The flag travels in the arguments bundle from newInstance to
 * bindListeners, which runs from onCreateView.
 */
package com.teltavik.manga.page.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;

import app.config.ApiUrls;
import app.device.util.ActivityNavigator;
import app.databinding.OrderVerifyFailBinding;
import app.dialogstyle.DialogStyles;

public class OrderVerifyFailDialog extends BaseDialogFragment {

    public OrderVerifyFailBinding binding;
    /**
     * May be null; confirm then only closes the dialog.
     */
    public Callback listener;

    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
        }

        dismiss();
    }

    private void onFeedbackClicked(View view) {
        String urlPrefix = ApiUrls.h5Url;
        // The feedback page is the H5 base URL followed by the "#/feedback" fragment route.
        String feedbackUrl = urlPrefix + "#/feedback";
        ActivityNavigator.openH5Page(getActivity(), feedbackUrl);
        dismiss();
    }

    /**
     * showFeedback is unboxed for putBoolean, so a null Boolean throws NullPointerException.
     */
    public static OrderVerifyFailDialog newInstance(Boolean showFeedback) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("show_feedback", showFeedback);
        OrderVerifyFailDialog orderVerifyFailDialog = new OrderVerifyFailDialog();
        orderVerifyFailDialog.setArguments(arguments);
        return orderVerifyFailDialog;
    }

    public final void bindListeners() {
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
        binding.titleText.setOnClickListener(this::onFeedbackClicked);
        // When the dialog was constructed without arguments, the title keeps the visibility set in
        // the inflated layout.
        if (getArguments() != null) {
            if (getArguments().getBoolean("show_feedback", false)) {
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.titleText.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(Callback callback) {
        this.listener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogStyles.applyFullScreenStyle(this);
        // Only the confirm button and the title link call dismiss.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog ret = super.onCreateDialog(savedInstanceState);
        // A dim amount of 0 leaves the content behind the dialog unshaded.
        ret.getWindow().setDimAmount(0f);
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OrderVerifyFailBinding.inflate(inflater, container, false);

        bindListeners();

        return binding.getRoot();
    }

    public interface Callback {
        void onConfirm();
    }
}
