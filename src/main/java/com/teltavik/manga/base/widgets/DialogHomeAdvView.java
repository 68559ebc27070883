/*
 * Shows a home-screen ad image taken from the PopBean item given to setData. Tapping the image
 * dismisses the dialog and routes the item's command through Navigator. Tapping the close icon
 * records the ad as shown in AppSettings and dismisses. Both taps then notify the optional
 * OnViewListener so the caller can go on to the recommend view. An outside touch or the back key
 * does neither.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.main.datasource.PopBean;

import app.h5.bridge.Navigator;
import app.device.util.AppSettings;
import app.device.util.ImageLoader;

public class DialogHomeAdvView extends Dialog {

    private Context mContext;
    private DialogHomeAdvInterface mCallBack;
    private PopBean.ItemsBean mPopBean;
    private OnViewListener onViewListener;


    public DialogHomeAdvView(Context context) {
        super(context);
        mContext = context;
        this.setDialogTheme();
    }

    /**
     * Dismisses before navigating, so the handled command opens over a closed dialog. Unlike the
     * close icon, this path does not set the ad-shown flag.
     */
    private void onAdvClick(View View) {
        dismiss();
        Navigator.handleProtocol(mContext, mPopBean.getCmd());

        if (onViewListener != null) {
            onViewListener.onShowRecommend();
        }
    }

    /**
     * The ad-shown flag is set only here, so dismissing by outside touch or back key leaves it
     * unchanged.
     */
    private void onCloseClick(View View) {
        AppSettings.getInstance().setAdvShown(true);
        dismiss();

        if (onViewListener != null) {
            onViewListener.onShowRecommend();
        }
    }


    /**
     * Unlike the other dialogs here, no dim flag is added. Only the background is cleared and the
     * window alpha attribute is set.
     */
    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 7f; //透明度
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_home_adv_view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        AppCompatImageView iv = findViewById(R.id.ivImage);
        AppCompatImageView ivClose = findViewById(R.id.ivClose);

        // mPopBean is dereferenced without a null check, so setData must be called before show.
        ImageLoader.loadHomeAd(mContext, iv, mPopBean.getCover());

        iv.setOnClickListener(v -> onAdvClick(v));
        ivClose.setOnClickListener(v -> onCloseClick(v));
    }

    public DialogHomeAdvView setCallBack(DialogHomeAdvInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    public interface DialogHomeAdvInterface {
        void clickMale();
    }


    public DialogHomeAdvView setData(PopBean.ItemsBean popBean) {
        mPopBean = popBean;
        return this;
    }

    public interface OnViewListener {
        void onShowRecommend();
    }

    /**
     * The listener is optional. Both click handlers check it for null before calling
     * onShowRecommend.
     */
    public void setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
    }
}
