/*
 * Shows one inbox message that AuthorInboxActivity passes in under the extra key "message_bean":
 * its title, its time formatted by TimeUtil, and its content. It has no presenter and makes no
 * requests, and the views stay unset when the extra is missing.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.mine.bean.MessageBean;

import app.base.mvp.BasePresenter;
import app.device.util.TimeUtil;

@SuppressLint("NonConstantResourceId")
public class AuthorInboxDetailActivity extends BaseMvpActivity<BasePresenter> {

    @BindView(R.id.titleView)
    public SimpleTitleView mTitleView;
    @BindView(R.id.tvTitle)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tvTime)
    public AppCompatTextView tvTime;
    @BindView(R.id.tvContent)
    public AppCompatTextView tvContent;
    public MessageBean message;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_author_inbox_detail);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The key must match the one AuthorInboxActivity uses; a missing extra gives null and
        // skips all setText calls.
        message = (MessageBean) getIntent().getSerializableExtra("message_bean");
        if (message != null) {
            // set title
            String notifyTitle = message.getNotifyTitle();
            // A null or empty title is shown as an empty string instead of being passed to
            // setText.
            tvTitle.setText(TextUtils.isEmpty(notifyTitle) ? "" : message.getNotifyTitle());

            tvTime.setText(TimeUtil.formatDateHourMinuteDot(message.getNotifyTime()));
            // set content
            String notifyContent = message.getNotifyContent();
            tvContent.setText(
                    TextUtils.isEmpty(notifyContent) ? "" : message.getNotifyContent()
            );
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because this screen loads nothing beyond the passed message.
        return null;
    }
}
