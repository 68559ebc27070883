/*
 * Binds a LibraryItem into the first shelf card: a rounded cover, the title, a recommend or hot
 * tag, and reading progress shown both as text and on a SeekBar. ButterKnife attaches the views in
 * onFinishInflate, so bindData can only run on an inflated instance. Each call sets every part
 * from the item, except the tag case noted below.
 */
package com.teltavik.manga.page.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.LibraryItem;

import app.ui.adapter.Bindable;
import app.device.util.ImageLoader;

public class ShelfItemFirstView extends ConstraintLayout implements Bindable<LibraryItem> {

    @BindView(R.id.iv_book)
    public RoundedImageView ivBook;
    @BindView(R.id.tv_book)
    public TextView tvBook;
    @BindView(R.id.tv_read)
    public TextView tvRead;
    @BindView(R.id.cl_tag)
    public ConstraintLayout clTag;
    @BindView(R.id.iv_tag)
    public AppCompatImageView ivTag;
    @BindView(R.id.bar_progress)
    public SeekBar barProgress;
    @BindView(R.id.cl_shelf_book)
    public ConstraintLayout clConstraintLayout; //需要改变margin
    /**
     * Set directly by the owner; it stays 0 until then, which makes both the edit-mode and normal
     * margins 0.
     */
    public int margin; //两侧margin


    public ShelfItemFirstView(Context context) {
        super(context);
    }

    public ShelfItemFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ShelfItemFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }


    @Override
    public void bindData(LibraryItem item) {
        //marginLift 和marginRight 这里赋值
        MarginLayoutParams layoutParams = (MarginLayoutParams) clConstraintLayout.getLayoutParams();
        // In edit mode, with margin 10 the left margin becomes 30 and the right becomes -20,
        // against 10 and 10 otherwise. The existing params object is changed in place.
        if (item.isEditMode) {
            layoutParams.leftMargin = margin * 3;
            layoutParams.rightMargin = -margin * 2;
        } else {
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
        }

        //封面
        ImageLoader.loadCoverWithCorners(getContext(), ivBook, item.cover, 6);
        //标题
        if (!TextUtils.isEmpty(item.bookName)) {
            tvBook.setText(item.bookName);
        } else {
            tvBook.setText("");
        }
        //推荐标
        if (item.recommend == 0) {
            clTag.setVisibility(GONE);
        } else {
            if (item.percent > 0) {
                clTag.setVisibility(GONE);
            } else {
                if (item.recommend == 1) {
                    clTag.setVisibility(VISIBLE);
                    ivTag.setImageResource(R.drawable.ic_library_recommend);
                } else if (item.recommend == 2) {
                    clTag.setVisibility(VISIBLE);
                    ivTag.setImageResource(R.drawable.ic_library_hot);
                }
            }
        }
        //阅读进度
        if (item.progress <= 0) {
            tvRead.setText(R.string.not_read);
            barProgress.setProgress(0);
        } else {
            tvRead.setText(Utils.getApp().getString(R.string.format_read_state, String.valueOf(item.progress), String.valueOf(item.chapterTotal)));
            barProgress.setMax(item.chapterTotal);
            barProgress.setProgress(item.progress);
        }
    }


}
