/*
 * Shows a modal dialog with a transparent background whose content is inflated from a layout
 * resource, and puts a tip text into the first TextView found in it. setDialogLayout and
 * setTipContent can be called in either order: each stores its value and calls applyTip, which
 * does nothing until both a view and a tip exist. onCreate applies the tip again when the dialog
 * is first created. findFirstTextView searches the view tree depth-first, so the tip goes into the
 * earliest TextView in layout order.
 */
package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Modal loading dialog (DialogTopUpView): shows the layout given to setDialogLayout on a
 * transparent window, with an optional tip text in the layout's first TextView.
 */
public class LoadingDialog extends Dialog {

    private View contentView;
    private CharSequence tipContent;

    public LoadingDialog(Activity activity) {
        super(activity);
        // The title feature must be requested before any content is set, so it happens here rather
        // than in setDialogLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Inflates the dialog's content from a layout resource. */
    public void setDialogLayout(int layoutResId) {
        // With a null parent the inflater drops the layout params of the layout's root view.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
        setContentView(contentView);
        applyTip();
    }

    /** Whether Back closes the dialog. */
    public void setDialogCanceable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** Text shown under the progress indicator. */
    public void setTipContent(String tip) {
        tipContent = tip;
        applyTip();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTip();
    }

    private void applyTip() {
        // With no tip set, the layout keeps whatever text it defines.
        if (contentView == null || tipContent == null) {
            return;
        }
        TextView tipView = findFirstTextView(contentView);
        if (tipView != null) {
            tipView.setText(tipContent);
            // Shows the TextView even when the layout hides it by default.
            tipView.setVisibility(View.VISIBLE);
        }
    }

    private static TextView findFirstTextView(View view) {
        // The node is checked before its children, so a TextView root is itself the result.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findFirstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
