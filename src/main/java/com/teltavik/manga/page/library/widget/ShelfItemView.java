/*
 * Binds a LibraryItem into a regular shelf cell: a rounded cover, the title, a new-chapter badge,
 * a recommend or hot tag, the progress text and, in edit mode, a selection check icon. ButterKnife
 * attaches the views in onFinishInflate. The owner supplies the margin through setMargin and click
 * handling through setOnClickListener, and bindData redraws the cell from the item.
 */
package com.teltavik.manga.page.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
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

public class ShelfItemView extends ConstraintLayout implements Bindable<LibraryItem> {

    @BindView(R.id.iv_check)
    public ImageView ivCheck; //是否选中
    @BindView(R.id.iv_book)
    public RoundedImageView ivBook; //封面
    @BindView(R.id.tv_book)
    public TextView tvBook; //标题
    @BindView(R.id.tv_read)
    public TextView tvRead; //进度
    @BindView(R.id.iv_tag)
    public AppCompatImageView ivTag; //标记
    @BindView(R.id.iv_update_state)
    public AppCompatImageView ivUpdateState;   //是否有新章节更新
    @BindView(R.id.cl_constraint_layout)
    public ConstraintLayout clConstraintLayout; //需要改变margin
    /**
     * bindData scales this by 3 on the left and by -2 on the right in edit mode; it stays 0 until
     * setMargin is called.
     */
    public int margin; //两侧margin

    public ShelfItemView(Context context) {
        super(context);
    }

    public ShelfItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ShelfItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The check icon gets the same listener as the whole cell, so a tap on either reaches one
     * handler. ivCheck must already be bound, so this only works after inflation has finished.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        ivCheck.setOnClickListener(l);
    }

    public void setIsEditMode(boolean isEditMode) {

    }

    @Override
    public void bindData(LibraryItem item) {
        //marginLift 和marginRight 这里赋值
        MarginLayoutParams layoutParams = (MarginLayoutParams) clConstraintLayout.getLayoutParams();
        // With margin 12, edit mode gives a left margin of 36 and a right margin of -24, while
        // normal mode gives 12 and 12; the params are changed in place.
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
        //是否有更新
        if (item.hasUpdate) {
            ivUpdateState.setVisibility(VISIBLE);
        } else {
            ivUpdateState.setVisibility(GONE);
        }
        //标记
        if (item.recommend == 0) {
            ivTag.setVisibility(GONE);
        } else {
            if (item.percent > 0) {
                ivTag.setVisibility(GONE);
            } else {
                if (item.recommend == 1) {
                    ivTag.setVisibility(VISIBLE);
                    ivTag.setImageResource(R.drawable.ic_library_recommend);
                } else if (item.recommend == 2) {
                    ivTag.setVisibility(VISIBLE);
                    ivTag.setImageResource(R.drawable.ic_library_hot);
                }
            }
        }
        //阅读进度
        if (item.progress <= 0) {
            tvRead.setText(R.string.not_read);
        } else {
            tvRead.setText(Utils.getApp().getString(R.string.format_read_state, String.valueOf(item.progress), String.valueOf(item.chapterTotal)));
        }

        //是否选择
        ivCheck.setVisibility(item.isEditMode ? VISIBLE : GONE);
        ivCheck.setImageResource(item.isSelect ? R.drawable.ic_check_on : R.drawable.ic_check_off);

    }


}
