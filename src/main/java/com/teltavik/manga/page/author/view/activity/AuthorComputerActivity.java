/*
 * Shows a link and copies its current text to the clipboard when the copy view is clicked,
 * confirming with a toast. The screen has no presenter.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;

import app.base.mvp.BasePresenter;
import app.device.util.ToastUtils;

@SuppressLint("NonConstantResourceId")
public class AuthorComputerActivity extends BaseMvpActivity<BasePresenter> {
    @BindView(R.id.tvLink)
    public AppCompatTextView tvLink;
    @BindView(R.id.tvCopyTheLink)
    public AppCompatTextView tvCopyTheLink;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_author_computer);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    @Override
    public BasePresenter createPresenter() {
        // null is returned because the screen makes no presenter calls.
        return null;
    }


    @OnClick(R.id.tvCopyTheLink)
    public void onCopyTheLinkClick(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("content", tvLink.getText().toString()));
        ToastUtils.showToastText("Copy Success");

    }
}
