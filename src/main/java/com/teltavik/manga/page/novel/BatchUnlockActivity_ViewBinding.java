/*
 * Connects a BatchUnlockActivity to its layout by finding each view by id and storing it in the
 * activity's public fields. The submit and close views also get click listeners that call the
 * activity's submit and close methods. unbind reverses this once: it clears every field and
 * detaches both listeners.
 */
package com.teltavik.manga.page.novel;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class BatchUnlockActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null, which also marks the binding as released.
   */
  public BatchUnlockActivity target;

  /**
   * Kept so that unbind can remove the submit listener.
   */
  public View submitView;

  /**
   * Kept so that unbind can remove the close listener.
   */
  public View closeView;

  public BatchUnlockActivity_ViewBinding(BatchUnlockActivity _activity, View source) {
    this.target = _activity;

    // Each required lookup throws if the id is missing or has the wrong type, so a layout without
    // one of these views fails here.
    _activity.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
    _activity.mUnlockList = Utils.findRequiredViewAsType(source, R.id.rv_batch_unlock_list, "field 'mUnlockList'", RecyclerView.class);
    _activity.mCostCoins = Utils.findRequiredViewAsType(source, R.id.tv_cost_coins, "field 'mCostCoins'", TextView.class);
    _activity.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalance'", TextView.class);
    View view;
    // The submit view needs both a field and a click handler, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'submit'");
    _activity.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start two unlock or
    // top-up actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        _activity.submit(v);
      }
    });
    _activity.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    _activity.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    _activity.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    _activity.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    _activity.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The close view has no field in the activity; it is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        _activity.close(v);
      }
    });
  }

  @Override
  public void unbind() {
    BatchUnlockActivity _activity = this.target;
    // A second unbind call throws, because target is cleared before the fields are.
    if (_activity == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    _activity.mEmptyErrorView = null;
    _activity.mUnlockList = null;
    _activity.mCostCoins = null;
    _activity.mBalance = null;
    _activity.mSubmit = null;
    _activity.tvDownload = null;
    _activity.tvStart = null;
    _activity.clContent = null;
    _activity.tvCoins = null;
    _activity.tip = null;

    // Detaching the listeners drops their references to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
