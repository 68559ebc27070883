/*
 * Binds each view field of a ReadTaskProgressView to its layout view by id, and clears the fields
 * again on unbind. The constructor looks up fourteen required views in the given source and casts
 * each to its field's type. Unbind may run once, and afterwards all fourteen fields are null.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class ReadTaskProgressView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it to tell whether the bindings were
   * already cleared.
   */
  public ReadTaskProgressView target;

  public ReadTaskProgressView_ViewBinding(ReadTaskProgressView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source or the view
    // has another type, so the layout must contain every one of these ids.
    target.consReadTaskRoot = Utils.findRequiredViewAsType(source, R.id.cons_read_task_root, "field 'consReadTaskRoot'", ConstraintLayout.class);
    target.consReadTask = Utils.findRequiredViewAsType(source, R.id.cons_read_task, "field 'consReadTask'", ConstraintLayout.class);
    target.consReadTaskDoneRoot = Utils.findRequiredViewAsType(source, R.id.cons_read_task_done_root, "field 'consReadTaskDoneRoot'", ConstraintLayout.class);
    target.tvTaskAwardNum = Utils.findRequiredViewAsType(source, R.id.tv_task_award_num, "field 'tvTaskAwardNum'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.ivTaskState = Utils.findRequiredViewAsType(source, R.id.iv_task_state, "field 'ivTaskState'", ImageView.class);
    target.mSvgaImage = Utils.findRequiredViewAsType(source, R.id.svga_image, "field 'mSvgaImage'", SVGAImageView.class);
    target.consProgress = Utils.findRequiredViewAsType(source, R.id.cons_progress, "field 'consProgress'", ConstraintLayout.class);
    target.tvTaskAwardNumProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_award_num_progress, "field 'tvTaskAwardNumProgress'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.frameReadTaskRewardExplain = Utils.findRequiredViewAsType(source, R.id.frame_read_task_reward_explain, "field 'frameReadTaskRewardExplain'", FrameLayout.class);
    target.tvReadTaskRewardExplain = Utils.findRequiredViewAsType(source, R.id.tv_read_task_reward_explain, "field 'tvReadTaskRewardExplain'", TextView.class);
    target.tvMoreRewards = Utils.findRequiredViewAsType(source, R.id.tv_more_rewards, "field 'tvMoreRewards'", TextView.class);
    target.ivMoreRewards = Utils.findRequiredViewAsType(source, R.id.iv_more_rewards, "field 'ivMoreRewards'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the views are still nulled through it.
    ReadTaskProgressView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be freed even while the host view object is still
    // held.
    target.consReadTaskRoot = null;
    target.consReadTask = null;
    target.consReadTaskDoneRoot = null;
    target.tvTaskAwardNum = null;
    target.tvBonus = null;
    target.ivTaskState = null;
    target.mSvgaImage = null;
    target.consProgress = null;
    target.tvTaskAwardNumProgress = null;
    target.ivProgress = null;
    target.frameReadTaskRewardExplain = null;
    target.tvReadTaskRewardExplain = null;
    target.tvMoreRewards = null;
    target.ivMoreRewards = null;
  }
}
