/*
 * Top bar for the reading screen. It inflates its layout into itself, binds the back, more, title
 * and download views, and forwards their clicks to a TopMenuAction listener. updateTheme swaps
 * icons, title color and background between night and day. It also decides whether the download
 * area and its discount badge show, using the stored BatchUnlockButton and an app-wide
 * download-disabled flag. setBatchUnlockButton stores that object and reapplies the theme from the
 * current night-mode setting. The bar consumes every touch, so taps never reach the page below.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;

import app.novel.reader.settings.BookSettings;

import app.device.util.SpUtils;

import java.util.Locale;

public class BookTopMenu extends ConstraintLayout {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_discount)
    public TextView tvDiscount;

    @BindView(R.id.iv_download_off)
    public ImageView ivDownloadOff;

    @BindView(R.id.fl_download_container)
    public FrameLayout mDownloadContainer;

    /**
     * Receives back, more and download clicks; while it is null, onClick ignores every click.
     */
    public TopMenuAction topMenuAction;
    public BatchUnlockButton batchUnlockButton;

    public BookTopMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void updateTheme(boolean isNightMode) {
        if (isNightMode) {
            ivBack.setImageResource(R.drawable.ic_book_back_night);
            ivMore.setImageResource(R.drawable.ic_book_more_night);
            tvTitle.setTextColor(getResources().getColor(R.color.book_page_font_night));
            setBackgroundColor(getResources().getColor(android.R.color.black));
        } else {
            ivBack.setImageResource(R.drawable.ic_book_back);
            ivMore.setImageResource(R.drawable.ic_book_more);
            tvTitle.setTextColor(getResources().getColor(R.color.book_page_font));
            setBackgroundColor(getResources().getColor(R.color.white));
        }

        // The download area shows only when the button data allows it and the app-wide switch does
        // not disable it; otherwise the whole container, badge included, is hidden.
        if(batchUnlockButton.isShowDownload() && !SpUtils.isDownloadDisabled()){
            mDownloadContainer.setVisibility(VISIBLE);
            tvDiscount.setVisibility(batchUnlockButton.isShowOff() ? VISIBLE : GONE);
            if(isNightMode){
                ivDownloadOff.setImageResource(R.drawable.icon_download_night);
            }else{
                ivDownloadOff.setImageResource(R.drawable.icon_download);
            }
            // A positive discount renders as a percentage: 30 becomes 30%OFF, because %% prints a
            // literal percent sign. Zero or a negative value shows just OFF.
            if(batchUnlockButton.getDiscount()>0){
                tvDiscount.setText(String.format(Locale.getDefault(),"%d%%OFF",batchUnlockButton.getDiscount()));
            }else{
                tvDiscount.setText("OFF");
            }
        }else{
            mDownloadContainer.setVisibility(GONE);
        }
    }

    public final void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to it, so
        // binding has to follow this call, and the listener setup below depends on the bound
        // fields.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_book_top_menu, this);
        ButterKnife.bind(this,view);

        // The bar starts in day colors; night colors apply only once updateTheme runs.
        setBackgroundColor(getResources().getColor(R.color.white));
        ivBack.setOnClickListener(this::onClick);
        ivMore.setOnClickListener(this::onClick);
        mDownloadContainer.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        // Dispatches by view id; any id other than the three wired in initView falls through
        // without action.
        switch (v.getId()) {
            case R.id.iv_back:
                if (topMenuAction != null) {
                    topMenuAction.goBack();
                }
                break;
            case R.id.iv_more:
                if (topMenuAction != null) {
                    topMenuAction.onMoreClicked();
                }
                break;
            case R.id.fl_download_container:
                if(topMenuAction != null){
                    topMenuAction.onDownloadClicked();
                }
                break;
        }
    }

    public void setBatchUnlockButton(BatchUnlockButton batchUnlockButton){
        // A null argument is ignored, leaving the previous data and the current appearance
        // unchanged.
        if(batchUnlockButton!=null){
            this.batchUnlockButton = batchUnlockButton;
            updateTheme(BookSettings.getInstance().isNightMode());
        }
    }

    public void setDownloadState(boolean isDownloaded){
        mDownloadContainer.setTag(isDownloaded);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTopMenuAction(TopMenuAction topMenuAction) {
        this.topMenuAction = topMenuAction;
    }

    /**
     * Replaces all four paddings, so any left, right or bottom padding from the layout is reset to
     * zero.
     */
    public void setTopPadding(int top){
        setPadding(0,top,0,0);
    }

    public interface TopMenuAction {
        void goBack();

        void onMoreClicked();

        void onDownloadClicked();
    }

    // Consume all touches so they do not reach the views underneath the menu.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
