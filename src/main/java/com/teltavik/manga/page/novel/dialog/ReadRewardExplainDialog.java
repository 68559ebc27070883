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
import app.reader.common.base.util.ActivityNavigator;
import app.reader.common.databinding.ReadRewardExplainBinding;
import app.novel.reader.settings.BookSettings;
import app.novel.reader.stats.ReadTaskManager;
import app.dialogstyle.DialogStyles;

import java.util.List;
import java.util.Locale;

public class ReadRewardExplainDialog extends BaseDialogFragment {
    public ReadRewardExplainBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogStyles.applyFullScreenStyle(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.bottom_dialog_anim_style);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        binding = ReadRewardExplainBinding.inflate(inflater, container, false);
        applyTheme();
        bindRewardData();
        return binding.g();
    }

    public final void applyTheme() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvLater.setOnClickListener(this::onLaterClick);
        binding.tvWelfare.setOnClickListener(this::onWelfareClick);
        if (BookSettings.getInstance().isNightMode()) {
            binding.layoutDialog.setBackgroundResource(R.drawable.bg_dialog_night);
            binding.tvExplain.setTextColor(Color.parseColor("#D3D3D3"));
            binding.pbFirstTask.setProgressDrawable(c.k.b.a.f(Utils.e(), R.drawable.shape_read_reward_task_progress_night_bg));
            binding.pbSecondTask.setProgressDrawable(c.k.b.a.f(Utils.e(), R.drawable.shape_read_reward_task_progress_night_bg));
            binding.ivFirstTaskNode.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            binding.ivSecondTaskNode.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
        } else {
            binding.layoutDialog.setBackgroundResource(R.drawable.bg_dialog);
            binding.tvExplain.setTextColor(requireContext().getResources().getColor(R.color.book_page_font));
            binding.pbFirstTask.setProgressDrawable(c.k.b.a.f(Utils.e(), R.drawable.shape_read_reward_task_progress_bg));
            binding.pbSecondTask.setProgressDrawable(c.k.b.a.f(Utils.e(), R.drawable.shape_read_reward_task_progress_bg));
            binding.ivFirstTaskNode.setImageDrawable(new ColorDrawable(Color.parseColor("#E6E6E6")));
            binding.ivSecondTaskNode.setImageDrawable(new ColorDrawable(Color.parseColor("#E6E6E6")));
        }
    }

    public final void bindRewardData() {
        List<ReadTaskBean> allTaskList = ReadTaskManager.getInstance().allTasks;
        if (allTaskList.isEmpty()) {
            return;
        }
        if (ReadTaskManager.getInstance().statistic == null) {
            return;
        }
        binding.tvFirstAward.setText(String.format(Locale.getDefault(),"+%d",allTaskList.get(0).getAwardAmount()));
        binding.tvFirstTime.setText(String.format(Locale.getDefault(),"%d min", allTaskList.get(0).getNeedTime() / 60));
        if(allTaskList.size() > 1) {
            binding.tvSecondAward.setText(String.format(Locale.getDefault(),"+%d",allTaskList.get(1).getAwardAmount()));
            binding.tvSecondTime.setText(String.format(Locale.getDefault(),"%d min", allTaskList.get(1).getNeedTime() / 60));
        }
        int userTime = ReadTaskManager.getInstance().readDuration + ReadTaskManager.getInstance().statistic.getTodayReadTime();
        int progressFirst;
        int progressSecond;
        binding.pbFirstTask.setProgress(100);
        if (userTime > allTaskList.get(0).getNeedTime()){
            binding.ivFirstTaskNode.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));

            if (allTaskList.size() > 1){
                binding.tvSecondAward.setText(String.valueOf(allTaskList.get(1).getAwardAmount()));
                binding.tvSecondTime.setText(String.valueOf(allTaskList.get(1).getNeedTime()));

                binding.pbSecondTask.setProgress(100);
                if (userTime > allTaskList.get(1).getNeedTime()){
                    binding.ivSecondTaskNode.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
                }else {
                    // the second bar only counts time read beyond the first task
                    float max = allTaskList.get(1).getNeedTime() - allTaskList.get(0).getNeedTime();
                    float current = userTime - allTaskList.get(0).getNeedTime() ;
                    progressSecond = (int)((current / max) * 100);
                    binding.pbSecondTask.setProgress(progressSecond);
                }

            }else {
                binding.tvSecondAward.setVisibility(View.GONE);
                binding.tvSecondTime.setVisibility(View.GONE);
                binding.pbSecondTask.setVisibility(View.GONE);
                binding.ivSecondTaskNode.setVisibility(View.GONE);

            }
        }else {
            progressFirst = (int) ((userTime / (float) (allTaskList.get(0).getNeedTime())) * 100);
            String debug = "initData: progressFirst=" + progressFirst;
            binding.pbFirstTask.setProgress(progressFirst);
        }

    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onLaterClick(View v) {
        dismiss();
    }

    private void onWelfareClick(View v) {
        if (ActivityNavigator.isFastClick()) {
            return;
        }
        String webUrl = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
        ActivityNavigator.openUrl(getContext(),webUrl);
    }
}
