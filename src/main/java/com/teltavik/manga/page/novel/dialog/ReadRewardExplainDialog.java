/*
 * Shows a full-screen dialog, using the bottom_dialog_anim_style window animation, that explains
 * the two reading-time reward tasks and how far today's reading has got toward each. onCreateView
 * inflates the binding. applyTheme then picks day or night resources from BookSettings and wires
 * the three tap handlers. bindRewardData reads the tasks and today's statistic from the
 * ReadTaskManager singleton to fill the labels and progress bars. Both steps dereference binding,
 * so they must run after inflation, and the reward data is read only once per view creation.
 */
package com.teltavik.manga.page.novel.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;

import app.config.ApiUrls;
import app.device.util.ActivityNavigator;
import app.databinding.ReadRewardExplainBaseBinding;
import app.novel.reader.settings.BookSettings;
import app.novel.reader.stats.ReadTaskManager;
import app.dialogstyle.DialogStyles;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

public class ReadRewardExplainDialog extends BaseDialogFragment {
    /**
     * Set in onCreateView and null before it, so applyTheme and bindRewardData must not be called
     * earlier.
     */
    public ReadRewardExplainBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog and its view are created.
        DialogStyles.applyFullScreenStyle(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so the window animation
        // and fullscreen flag are only set when one exists.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.bottom_dialog_anim_style);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        binding = ReadRewardExplainBaseBinding.inflate(inflater, container, false);
        applyTheme();
        bindRewardData();
        return binding.getRoot();
    }

    public final void applyTheme() {
        // The close icon and a tap on rootFrame both just dismiss; only moreFrame goes on to the
        // welfare page.
        binding.dismissImage.setOnClickListener(this::onCloseClick);
        binding.rootFrame.setOnClickListener(this::onLaterClick);
        binding.moreFrame.setOnClickListener(this::onWelfareClick);
        // Night mode swaps the background, title color and both progress drawables, and sets a
        // placeholder fill on both reward images. bindRewardData later replaces an image's fill
        // only once its task is exceeded.
        if (BookSettings.getInstance().isNightMode()) {
            binding.contentLayout.setBackgroundResource(R.drawable.bg_dialog_night);
            binding.titleText.setTextColor(Color.parseColor("#D3D3D3"));
            binding.firstProgress.setProgressDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.shape_read_reward_task_progress_night_bg));
            binding.secondProgress.setProgressDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.shape_read_reward_task_progress_night_bg));
            binding.firstRewardImage.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            binding.secondRewardImage.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
        } else {
            binding.contentLayout.setBackgroundResource(R.drawable.bg_dialog);
            binding.titleText.setTextColor(requireContext().getResources().getColor(R.color.book_page_font));
            binding.firstProgress.setProgressDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.shape_read_reward_task_progress_bg));
            binding.secondProgress.setProgressDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.shape_read_reward_task_progress_bg));
            binding.firstRewardImage.setImageDrawable(new ColorDrawable(Color.parseColor("#E6E6E6")));
            binding.secondRewardImage.setImageDrawable(new ColorDrawable(Color.parseColor("#E6E6E6")));
        }
    }

    public final void bindRewardData() {
        // Tasks are used by position: index 0 feeds the first row and index 1 the second, and no
        // later entries are read. An empty list or a null statistic returns early and leaves the
        // layout's default texts and progress.
        List<ReadTaskBean> allTaskList = ReadTaskManager.getInstance().allTasks;
        if (allTaskList.isEmpty()) {
            return;
        }
        if (ReadTaskManager.getInstance().statistic == null) {
            return;
        }
        // Need time is divided by 60 with integer division for the minute label, e.g. 600 gives
        // "10 min" and 90 gives "1 min".
        binding.firstRewardAmount.setText(String.format(Locale.getDefault(),"+%d",allTaskList.get(0).getAwardAmount()));
        binding.firstRewardTime.setText(String.format(Locale.getDefault(),"%d min", allTaskList.get(0).getNeedTime() / 60));
        if(allTaskList.size() > 1) {
            binding.secondRewardAmount.setText(String.format(Locale.getDefault(),"+%d",allTaskList.get(1).getAwardAmount()));
            binding.secondRewardTime.setText(String.format(Locale.getDefault(),"%d min", allTaskList.get(1).getNeedTime() / 60));
        }
        // Total reading is readDuration plus the statistic's getTodayReadTime. It is compared
        // directly with getNeedTime, so the values must share its unit.
        int userTime = ReadTaskManager.getInstance().readDuration + ReadTaskManager.getInstance().statistic.getTodayReadTime();
        int progressFirst;
        int progressSecond;
        // The first bar starts full and is lowered only in the else branch, when its task is not
        // yet exceeded.
        binding.firstProgress.setProgress(100);
        // The comparison is strict. Reading exactly equal to the need time takes the else branch,
        // giving progress 100 (600 of 600) but keeping the placeholder fill.
        if (userTime > allTaskList.get(0).getNeedTime()){
            binding.firstRewardImage.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));

            if (allTaskList.size() > 1){
                binding.secondRewardAmount.setText(String.format(Locale.getDefault(),"+%d",allTaskList.get(1).getAwardAmount()));
                binding.secondRewardTime.setText(String.format(Locale.getDefault(),"%d min", allTaskList.get(1).getNeedTime() / 60));

                binding.secondProgress.setProgress(100);
                if (userTime > allTaskList.get(1).getNeedTime()){
                    binding.secondRewardImage.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
                }else {
                    // the second bar only counts time read beyond the first task
                    float max = allTaskList.get(1).getNeedTime() - allTaskList.get(0).getNeedTime();
                    float current = userTime - allTaskList.get(0).getNeedTime() ;
                    // Example with needs 600 and 1800 and userTime 900: max is 1200 and current is
                    // 300, so progress is 25.
                    progressSecond = (int)((current / max) * 100);
                    binding.secondProgress.setProgress(progressSecond);
                }

            }else {
                // With a single task, the second row's four views are hidden in this branch.
                binding.secondRewardAmount.setVisibility(View.GONE);
                binding.secondRewardTime.setVisibility(View.GONE);
                binding.secondProgress.setVisibility(View.GONE);
                binding.secondRewardImage.setVisibility(View.GONE);

            }
        }else {
            // The float cast avoids integer division truncating to 0: userTime 300 of a 600 need
            // gives 0.5 * 100 = 50.
            progressFirst = (int) ((userTime / (float) (allTaskList.get(0).getNeedTime())) * 100);
            binding.firstProgress.setProgress(progressFirst);
        }

    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onLaterClick(View v) {
        dismiss();
    }

    private void onWelfareClick(View v) {
        // A true result from checkForceLogin ends the click without opening the page.
        if (ActivityNavigator.checkForceLogin()) {
            return;
        }
        // The page is reached by a hash route with hideNav=1 appended to ApiUrls.h5Url.
        String webUrl = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
        ActivityNavigator.openH5Page(getContext(),webUrl);
    }
}
