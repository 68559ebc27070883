/*
 * Connects BookSettingMenu's fields to the views inside a source view and routes clicks from five
 * controls to the menu's onClick. The constructor looks up each id, fails if a view is missing or
 * of the wrong type, and keeps each clickable view so that unbind can later remove its listener.
 * unbind nulls every bound field and listener and may run only once; a second call throws.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.widget.commontab.CommonTabLayout;

/**
 * Binding for {@link BookSettingMenu}.
 */
public class BookSettingMenu_ViewBinding implements Unbinder {
  /**
   * The {@link BookSettingMenu} to which this binding is attached.
   */
  public BookSettingMenu target;

  /**
   * The view {@code R.id.tv_text_size_minus}, which gets a click listener.
   * <p>
   * <em>Field:</em> {@link BookSettingMenu#tvTextSizeMinus}
   */
  public View textSizeMinusView;

  /**
   * The view {@code R.id.tv_text_size_add}, which gets a click listener.
   * <p>
   * <em>Field:</em> {@link BookSettingMenu#tvTextSizeAdd}
   */
  public View textSizeAddView;

  /**
   * The view {@code R.id.iv_spacing_minus}, which gets a click listener.
   * <p>
   * <em>Field:</em> {@link BookSettingMenu#ivSpacingMinus}
   */
  public View spacingMinusView;

  /**
   * The view {@code R.id.iv_spacing_add}, which gets a click listener.
   * <p>
   * <em>Field:</em> {@link BookSettingMenu#ivSpacingAdd}
   */
  public View spacingAddView;

  /**
   * The view {@code R.id.ll_auto_read}, which gets a click listener.
   * <p>
   * <em>Field:</em> {@link BookSettingMenu#llAutoRead}
   */
  public View autoReadView;

  /**
   * Each clickable view is found, cast for its field, remembered, and given a listener that passes
   * the clicked view to target.onClick, which tells the controls apart by id.
   */
  public BookSettingMenu_ViewBinding(BookSettingMenu target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description in its message if the id is absent from source or the
    // view is not an ImageView.
    target.tvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.iv_brightness_minus, "field 'tvBrightnessMinus'", ImageView.class);
    target.mPageStyleSelector = Utils.findRequiredViewAsType(source, R.id.page_style_selector, "field 'mPageStyleSelector'", BookPageStyleSelector.class);
    target.tvBrightnessAdd = Utils.findRequiredViewAsType(source, R.id.iv_brightness_add, "field 'tvBrightnessAdd'", ImageView.class);
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seek_bar_brightness, "field 'seekBarBrightness'", SeekBar.class);
    // No cast is needed here because the target field is declared as View.
    target.mTextSizeController = Utils.findRequiredView(source, R.id.text_size_controller, "field 'mTextSizeController'");
    // The description names both the field and the method, so a missing view also reports that the
    // click binding failed.
    view = Utils.findRequiredView(source, R.id.tv_text_size_minus, "field 'tvTextSizeMinus' and method 'onClick'");
    target.tvTextSizeMinus = Utils.castView(view, R.id.tv_text_size_minus, "field 'tvTextSizeMinus'", TextView.class);
    textSizeMinusView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_size_add, "field 'tvTextSizeAdd' and method 'onClick'");
    target.tvTextSizeAdd = Utils.castView(view, R.id.tv_text_size_add, "field 'tvTextSizeAdd'", TextView.class);
    textSizeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSpacingController = Utils.findRequiredView(source, R.id.spacing_controller, "field 'mSpacingController'");
    view = Utils.findRequiredView(source, R.id.iv_spacing_minus, "field 'ivSpacingMinus' and method 'onClick'");
    target.ivSpacingMinus = Utils.castView(view, R.id.iv_spacing_minus, "field 'ivSpacingMinus'", ImageView.class);
    spacingMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_spacing_add, "field 'ivSpacingAdd' and method 'onClick'");
    target.ivSpacingAdd = Utils.castView(view, R.id.iv_spacing_add, "field 'ivSpacingAdd'", ImageView.class);
    spacingAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAutoRead = Utils.findRequiredViewAsType(source, R.id.tv_auto_read, "field 'tvAutoRead'", TextView.class);
    target.ivAutoRead = Utils.findRequiredViewAsType(source, R.id.iv_auto_read, "field 'ivAutoRead'", ImageView.class);
    target.sliding_view_over_type = Utils.findRequiredViewAsType(source, R.id.sliding_view_over_type, "field 'sliding_view_over_type'", CommonTabLayout.class);
    target.tab_common_fonts = Utils.findRequiredViewAsType(source, R.id.tab_common_fonts, "field 'tab_common_fonts'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_auto_read, "field 'llAutoRead' and method 'onClick'");
    target.llAutoRead = Utils.castView(view, R.id.ll_auto_read, "field 'llAutoRead'", LinearLayout.class);
    autoReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before any other work, so a repeated unbind hits
    // the exception instead of clearing twice.
    BookSettingMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the menu's own methods dereference these fields without checks, so they must not
    // run once the binding is cleared.
    target.tvBrightnessMinus = null;
    target.mPageStyleSelector = null;
    target.tvBrightnessAdd = null;
    target.seekBarBrightness = null;
    target.mTextSizeController = null;
    target.tvTextSizeMinus = null;
    target.tvTextSizeAdd = null;
    target.mSpacingController = null;
    target.ivSpacingMinus = null;
    target.ivSpacingAdd = null;
    target.tvAutoRead = null;
    target.ivAutoRead = null;
    target.sliding_view_over_type = null;
    target.tab_common_fonts = null;
    target.llAutoRead = null;

    // Clearing a listener here also removes any listener set on the view after binding, including
    // those that BookSettingMenu.bindListeners installs on four of these views.
    textSizeMinusView.setOnClickListener(null);
    textSizeMinusView = null;
    textSizeAddView.setOnClickListener(null);
    textSizeAddView = null;
    spacingMinusView.setOnClickListener(null);
    spacingMinusView = null;
    spacingAddView.setOnClickListener(null);
    spacingAddView = null;
    autoReadView.setOnClickListener(null);
    autoReadView = null;
  }
}
