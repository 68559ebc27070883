/*
 * Shows the reader's timed reading-task bar and drives the shared ReadTaskManager timer from page
 * turns and window focus. Construction inflates the layout, binds views, applies the day or night
 * theme, loads the task list and registers a manager callback. Progress and task-ready events then
 * flow through refreshTaskView and bindTaskInfo into a delayed updateTaskProgress, which clips a
 * snapshot of the progress layout to the read fraction. readingActive gates the timer and the
 * progress updates. taskActive is cleared while a finished task's animation plays and set again
 * four seconds later. updatePage must be called on each page turn, or timing stops after three
 * minutes.
 */
package com.teltavik.manga.page.novel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.dialog.ReadRewardExplainDialog;
import com.opensource.svgaplayer.SVGAImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.gyf.immersionbar.ImmersionBar;
import app.config.ApiUrls;
import app.device.util.ActivityNavigator;
import app.novel.reader.stats.ReadTaskManager;
import app.novel.reader.settings.BookSettings;
import e.t.a.e.j.page.TxtPage;

import java.util.Locale;

/**
 * 阅读任务进度条-阅读页失去焦点时停止计时
 */
@SuppressLint("NonConstantResourceId")
public class ReadTaskProgressView extends ConstraintLayout {
    @BindView(R.id.cons_read_task_root)
    public ConstraintLayout consReadTaskRoot;//阅读任务and进度条父布局，方便控制显示
    @BindView(R.id.cons_read_task)
    public ConstraintLayout consReadTask;//未完成阅读任务时：未开始/进行中状态布局
    @BindView(R.id.cons_read_task_done_root)
    public ConstraintLayout consReadTaskDoneRoot;//阅读任务完成时：全部完成状态布局
    @BindView(R.id.tv_task_award_num)
    public TextView tvTaskAwardNum;
    @BindView(R.id.tv_bonus)
    public TextView tvBonus;
    @BindView(R.id.iv_task_state)
    public ImageView ivTaskState;//任务状态icon，自动变化
    @BindView(R.id.svga_image)
    public SVGAImageView mSvgaImage;//SVGA动画
    @BindView(R.id.cons_progress)
    public ConstraintLayout consProgress;//进度条父布局，用于生成进度条图片
    @BindView(R.id.tv_task_award_num_progress)
    public TextView tvTaskAwardNumProgress;
    @BindView(R.id.iv_progress)
    public ImageView ivProgress;//进度条image
    @BindView(R.id.frame_read_task_reward_explain)
    public FrameLayout frameReadTaskRewardExplain;
    @BindView(R.id.tv_read_task_reward_explain)
    public TextView tvReadTaskRewardExplain;
    @BindView(R.id.tv_more_rewards)
    public TextView tvMoreRewards;
    @BindView(R.id.iv_more_rewards)
    public ImageView ivMoreRewards;

    //是否任务全部完成。true-可以进行下一个任务 false-不可再进行下个任务
    public boolean taskActive = true;
    /**
     * Set through setImmersionBar; when present, every window focus change hides the status bar
     * again and re-initialises it.
     */
    public ImmersionBar immersionBar;
    /**
     * Snapshot of consProgress taken on a task's first progress update; its width is the full
     * length of the bar, and it is reset to null when a task completes so the next task takes a
     * fresh one.
     */
    public Bitmap progressBitmap = null;
    /**
     * True only while a readable page was shown within the last three minutes; when false,
     * progress callbacks are dropped and a focus gain does not restart the timer.
     */
    public boolean readingActive = false;
    /**
     * Main-thread handler that in this class only holds the three-minute idle timeout, so
     * removeCallbacksAndMessages(null) cancels just that.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    //构造函数
    public ReadTaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ReadTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadTaskProgressView(Context context) {
        super(context);
        initView(context);
    }

    public static boolean isReadingActive(ReadTaskProgressView view) {
        return view.readingActive;
    }

    public static boolean isTaskActive(ReadTaskProgressView view) {
        return view.taskActive;
    }

    /**
     * Every constructor ends here. The layout is inflated into this view itself, so the bound
     * fields exist before the listeners, the theme and the task callback use them.
     */
    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_read_task_progress, this);
        ButterKnife.bind(this, root);
        bindListeners(context);
        registerTaskListener();
    }

    //绑定点击事件
    public final void bindListeners(Context context) {
        //弹出奖励计算规则
        consReadTask.setOnClickListener(this::showRewardExplainDialog);
        //点击前往福利中心页
        consReadTaskDoneRoot.setOnClickListener(this::openWelfarePage);
        applyTheme(BookSettings.getInstance().isNightMode());
    }

    //加载任务并设置回调
    public final void registerTaskListener() {
        //加载阅读任务相关信息
        ReadTaskManager.getInstance().loadTaskList();
        //设置刷新任务回调
        ReadTaskManager.getInstance().setCallback(new ReadTaskManager.Callback() {
            @Override
            public void onReadProgress(long readTime, ReadTaskBean readTaskBean, int awardtaTypeId) {
                // Progress ticks are dropped while reading is idle or while a finished task's
                // completion sequence runs; the third argument is passed on as the offset used for
                // the progress fraction.
                if (!isReadingActive(ReadTaskProgressView.this))
                    return;
                if (!isTaskActive(ReadTaskProgressView.this))
                    return;
                refreshTaskView(ReadTaskProgressView.this, readTime, readTaskBean, awardtaTypeId, false);
            }

            @Override
            public void onTaskReady(long readTime, ReadTaskBean readTaskBean) {
                // Posting to the root view runs the update on the UI thread. It uses a zero
                // offset, and refreshView true makes the bar visible once progress is drawn.
                consReadTaskRoot.post(() -> {
                    postTaskUpdate(readTime, readTaskBean);
                });
            }

            private void postTaskUpdate(long readTime, ReadTaskBean readTaskBean) {
                refreshTaskView(ReadTaskProgressView.this, readTime, readTaskBean, 0, true);
            }

            @Override
            public void onAllTasksDone() {
                // Ignored during a completion sequence; otherwise the task bar is swapped for the
                // all-done layout, whose click opens the welfare page.
                if (!isTaskActive(ReadTaskProgressView.this))
                    return;
                consReadTaskRoot.setVisibility(INVISIBLE);
                consReadTaskDoneRoot.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending idle timeout and clears the manager's callback, so no further events
        // reach this detached view.
        handler.removeCallbacksAndMessages(null);
        ReadTaskManager.getInstance().clearCallback();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs on every focus change, gained or lost, but only when an ImmersionBar was set.
        if (null != immersionBar) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            immersionBar.init();
        }
        // Timing resumes only when the window has focus and the current page counts as reading; in
        // every other case the timer is stopped.
        if (hasWindowFocus && readingActive) {
            ReadTaskManager.getInstance().startTimer2();
        } else {
            ReadTaskManager.getInstance().stopTimer();
        }
    }

    //根据主题设置样式
    public void applyTheme(boolean isNightMode) {
        // Night mode dims the task texts and swaps the done-state drawables; this also runs once
        // at construction using the saved BookSettings mode.
        if (isNightMode) {
            consReadTask.setBackgroundResource(R.drawable.shape_read_task_night_bg);
            tvTaskAwardNum.setTextColor(Color.parseColor("#80999999"));
            tvBonus.setTextColor(Color.parseColor("#80999999"));
            tvMoreRewards.setTextColor(Color.parseColor("#999999"));
            tvMoreRewards.setBackgroundResource(R.drawable.shape_read_task_done_night_bg);
            ivMoreRewards.setImageResource(R.drawable.ic_more_rewards_night);
        } else {
            consReadTask.setBackgroundResource(R.drawable.shape_read_task_bg);
            tvTaskAwardNum.setTextColor(Color.parseColor("#80000000"));
            tvBonus.setTextColor(Color.parseColor("#80000000"));
            tvMoreRewards.setTextColor(Color.parseColor("#8000000A"));
            tvMoreRewards.setBackgroundResource(R.drawable.shape_read_task_done_bg);
            ivMoreRewards.setImageResource(R.drawable.ic_more_rewards);
        }
    }

    //更新当前阅读页面
    public void updatePage(TxtPage txtPage) {
        // The manager is told about every page, including null.
        ReadTaskManager.getInstance().setBook(txtPage);
        // A null page or page type 1 pauses timing; any other page marks reading active, asks the
        // manager to check tasks in the background and starts the timer.
        if (txtPage == null || txtPage.getPageType() == 1) {
            readingActive = false;
            ReadTaskManager.getInstance().stopTimer();
        } else {
            readingActive = true;
            ReadTaskManager.getInstance().checkReadTaskInBackground();
            ReadTaskManager.getInstance().startTimer2();
        }
        //3分钟内没有新的阅读更新则停止计时
        handler.removeCallbacksAndMessages(null);
        // Each call restarts the idle countdown of 1000 * 60 * 3 = 180000 ms, so timing stops if
        // no page arrives for three minutes.
        handler.postDelayed(this::stopReading, 1000 * 60 * 3);
    }

    //一段时间没有翻页，暂停计时
    private void stopReading() {
        readingActive = false;
        ReadTaskManager.getInstance().stopTimer();
    }

    public void setImmersionBar(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    //按进度裁剪进度条图片
    public final void updateProgressImage(float progressPercent) {
        // Clip width is the fraction times the snapshot width, and at least 1 px: with a 400 px
        // snapshot, 0.5 gives 200 px and 0 gives 1 px. progressBitmap must be non-null here;
        // updateTaskProgress sets it before calling.
        int totalProgress = progressBitmap.getWidth();
        final float curReadProgress = progressPercent * totalProgress;
        int progressWidth = Math.max((int) curReadProgress, 1);
        // Any exception from clipping, such as a width beyond the snapshot when the fraction
        // exceeds 1, leaves the previous progress image in place.
        try {
            Bitmap bitmap = ImageUtils.clip(progressBitmap, 0, 0, progressWidth, progressBitmap.getHeight());
            ivProgress.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    //刷新任务View内容
    public static void refreshTaskView(ReadTaskProgressView readTaskProgressView, long readSeconds, ReadTaskBean taskBean, int delay, boolean refreshView) {
        // Static entry used by the manager callback; it only forwards to bindTaskInfo on the given
        // view.
        readTaskProgressView.bindTaskInfo(readSeconds, taskBean, delay, refreshView);
    }

    //打开福利中心页
    private void openWelfarePage(View view) {
        // When checkForceLogin returns true, nothing is opened.
        if (ActivityNavigator.checkForceLogin())
            return;
        //福利中心链接
        String h5Url = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
        //跳转全部完成之后的落地页并且隐藏掉头部导航条
        ActivityNavigator.openH5Page(getContext(), h5Url);
    }

    //奖励弹窗
    private void showRewardExplainDialog(View view) {
        ReadRewardExplainDialog readRewardExplainDialog = new ReadRewardExplainDialog();
        // The view's context must be a FragmentActivity, because the dialog is shown through its
        // support fragment manager.
        readRewardExplainDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ReadRewardExplainDialog");
    }

    //更新任务进度及状态图标
    private void updateTaskProgress(long readTime, int delay, ReadTaskBean taskBean, boolean refreshView) {
        // The snapshot is taken 300 ms after bindTaskInfo has set the award text, so the captured
        // bar includes it.
        if (progressBitmap == null) {
            progressBitmap = ConvertUtils.view2Bitmap(consProgress);
        }
        // The offset moves both ends of the range: readTime 90, delay 30 and need time 150 give
        // (90 - 30) / (150 - 30) = 0.5.
        float curProgress = (float) (readTime - delay) / (taskBean.getNeedTime() - delay);
        updateProgressImage(curProgress);
        // A task completes only when readTime equals the need time exactly. The SVGA animation
        // replaces the state icon, showTaskReady reveals the explain frame after 1 s, and
        // resetTaskState hides the bar after 4 s; taskActive stays false in between, so ticks are
        // ignored.
        if (taskBean.getNeedTime() == readTime) { //任务完成播放完成动画，以及切换下一个任务
            ivTaskState.setImageResource(R.drawable.ic_read_task_end);
            mSvgaImage.setVisibility(VISIBLE);
            ivTaskState.setVisibility(GONE);
            mSvgaImage.startAnimation();
            mSvgaImage.postDelayed(() -> showTaskReady(), 1000);
            taskActive = false;
            // Clearing the snapshot makes the next task's first update capture the layout again.
            progressBitmap = null;
            ReadTaskManager.getInstance().checkReadTaskInBackground();
            ivTaskState.postDelayed(() -> resetTaskState(), 4000);
        } else { //任务未完成
            taskActive = true;
            ivTaskState.setImageResource(R.drawable.ic_read_task_start);
        }
        // Only the onTaskReady path passes true here.
        if (refreshView) {
            consReadTaskRoot.setVisibility(VISIBLE);
        }
    }

    /**
     * Ends the completion sequence four seconds after it began, re-enabling progress updates.
     */
    private void resetTaskState() {
        taskActive = true;
        frameReadTaskRewardExplain.setVisibility(GONE);
        consReadTaskRoot.setVisibility(INVISIBLE);
    }

    //上一个任务完成 等待下个任务unlock
    private void showTaskReady() {
        mSvgaImage.stopAnimation();
        ivTaskState.setVisibility(VISIBLE);
        mSvgaImage.setVisibility(GONE);
        frameReadTaskRewardExplain.setVisibility(VISIBLE);
    }

    //根据Bean+时长绑定数据
    public final void bindTaskInfo(long seconds, ReadTaskBean bean, int seconds2, boolean refreshView) {
        // Need time is in seconds and is shown as whole minutes by integer division, so 600 gives
        // 10 and 90 gives 1.
        int num = bean.getAwardAmount();
        tvTaskAwardNum.setText(String.format(Locale.getDefault(), "+%d", num));
        tvTaskAwardNumProgress.setText(String.format(Locale.getDefault(), "+%d", num));
        tvReadTaskRewardExplain.setText(String.format(Locale.getDefault(), "Read %d minutes a day and get bonus rewards", bean.getNeedTime() / 60));
        // Without a snapshot the bar stays invisible. The first update of a task captures and
        // draws it, and the bar is shown by a later call or by a task-ready refresh.
        if (progressBitmap == null) {
            consReadTaskRoot.setVisibility(INVISIBLE);
        } else {
            consReadTaskRoot.setVisibility(VISIBLE);
        }
        //延迟300ms更新进度
        ivProgress.postDelayed(() -> updateTaskProgress(seconds, seconds2, bean, refreshView), 300);
    }
}
