/*
 * Holds at most one loading dialog at a time, shown over the top Activity tracked by
 * ActivityStack2. The class is reached through a lazily created shared instance. showLoadingDialog
 * replaces any current dialog, and hideLoadingDialog closes it and drops the reference.
 */
package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.teltavik.manga.R;

import app.device.util.ActivityStack2;

public class DialogTopUpView {

    private static DialogTopUpView instance;

    private LoadingDialog mLoadingDlg = null;


    /**
     * Created on first use. The outer null check skips locking once the instance exists, and the
     * inner check under the class lock stops two first callers from each creating one.
     */
    public static DialogTopUpView getInstance() {
        if (null == instance) {
            synchronized (DialogTopUpView.class) {
                if (null == instance) {
                    instance = new DialogTopUpView();
                }
            }
        }
        return instance;
    }

    /**
     * Safe to call repeatedly, because clearing the reference makes a second call a no-op. It
     * returns true in every case.
     */
    public boolean hideLoadingDialog() {
        if (mLoadingDlg != null) {
            mLoadingDlg.dismiss();
            mLoadingDlg = null;
        }
        return true;
    }

    public void showLoadingDialog(String tvText) {
        Activity activity = ActivityStack2.getInstance().getTopActivity();
        // Nothing is shown when there is no top Activity or it is finishing, because a dialog
        // needs a live window to attach to.
        if (activity != null && !activity.isFinishing()) {
            // Hides any existing dialog first so a stacked older one cannot be left with no
            // reference to dismiss it.
            hideLoadingDialog();
            mLoadingDlg = new LoadingDialog(activity);
            mLoadingDlg.setDialogLayout(R.layout.layout_loading);
            mLoadingDlg.setDialogCanceable(false);
            mLoadingDlg.setCancelable(false);
            mLoadingDlg.setCanceledOnTouchOutside(false);
            // A null or empty tip keeps the layout's default content.
            if (!TextUtils.isEmpty(tvText)) {
                mLoadingDlg.setTipContent(tvText);
            }

            mLoadingDlg.getWindow().setGravity(Gravity.CENTER);
            mLoadingDlg.show();
        }
    }
}
