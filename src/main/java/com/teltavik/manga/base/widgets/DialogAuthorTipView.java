/*
 * Shows a dialog that explains author income. It has a styled "Readers:" line and a RecyclerView
 * of income-rule items, and the tvGot button closes it. The constructor styles the window and
 * setData stores the list. onCreate runs on first show and builds the views from the stored list,
 * so setData must be called before show.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.IncomeRule;

import app.device.util.CustomTypefaceSpan;
import author.adapter.IncomeRuleAdapter;

import java.util.List;

public class DialogAuthorTipView extends Dialog {

    private Context mContext;
    private AuthorSubmitInterface mCallBack;
    /**
     * The items passed to the adapter in onCreate. This stays null unless setData was called
     * first.
     */
    private List<IncomeRule.ItemsBean> mData;

    public DialogAuthorTipView(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
        this.setDialogTheme();
    }

    private void onGotClick(View paramView) {
        dismiss();
    }

    /**
     * Called from the constructor, before any content is set, because window features must be
     * requested before setContentView. It makes the window background transparent and dims the
     * screen behind the dialog.
     */
    private void setDialogTheme() {
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_author_tip_view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        // The text is two spans joined together, a bold label and a light description. Both use
        // the same secondary color, so only the typeface differs between them.
        AppCompatTextView tvReaders = findViewById(R.id.tvReaders);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableStringOne = new SpannableString("Readers:");
        // Each span covers its whole string, from 0 to length(). With EXCLUSIVE_INCLUSIVE, text
        // inserted at the end of a span would grow that span.
        spannableStringOne.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(Utils.getApp(), R.font.akrobat_bold)),
                0, spannableStringOne.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableStringOne.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tab_text_secondary)),
                0, spannableStringOne.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString spannableStringTwo = new SpannableString("  The total number of users who’re reading and who have read novels.");
        spannableStringTwo.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(Utils.getApp(), R.font.alegreya_sans_light)),
                0, spannableStringTwo.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableStringTwo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tab_text_secondary)),
                0, spannableStringTwo.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableStringBuilder.append(spannableStringOne).append(spannableStringTwo);
        tvReaders.setText(spannableStringBuilder);


        RecyclerView recyclerView = findViewById(R.id.rvRecyclerView);
        // On first creation the adapter is built over mData and attached. If onCreate runs again
        // on this instance, mData is appended to the kept adapter instead.
        if (mAuthorTipAdapter == null) {
            mAuthorTipAdapter = new IncomeRuleAdapter(mData);
            recyclerView.setAdapter(mAuthorTipAdapter);
        } else {
            mAuthorTipAdapter.addData(mData);
        }


        AppCompatTextView igText = findViewById(R.id.tvGot);
        igText.setOnClickListener(v -> onGotClick(v));
    }

    public DialogAuthorTipView setCallBack(AuthorSubmitInterface callBack) {
        mCallBack = callBack;
        return this;
    }

    public interface AuthorSubmitInterface {
        void clickOk();
    }

    private IncomeRuleAdapter mAuthorTipAdapter;

    /**
     * Only stores the reference. The list is read in onCreate, so calling this after the dialog
     * has been created does not refresh it.
     */
    public void setData(List<IncomeRule.ItemsBean> data) {
        mData = data;
    }
}
