/*
 * A bottom settings panel for a novel reader. It inflates its layout, restores the saved
 * brightness, text size, line spacing, font and page mode from the BookSettings singleton, and
 * styles itself for day or night. User input from the click handler, the brightness seek bar, the
 * two tab bars and the page style selector flows into setters. Each setter writes the value back
 * to BookSettings, refreshes the dimmed or bright state of the matching controls, and then
 * notifies the SettingMenuListener if one is set. The listener can only be attached after
 * construction through setSettingMenuAction, so values restored inside initView are never reported
 * to it.
 */
package com.teltavik.manga.page.novel.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.model.PageStyle;
import com.teltavik.manga.page.novel.widget.commontab.CommonTabLayout;

import app.novel.reader.base.util.StatusBarUtils;
import e.t.a.e.j.listener.SeekBarListener;
import app.novel.reader.settings.BookSettings;
import app.novel.reader.page.book.widget.tab.CustomTabEntity;
import app.novel.reader.page.book.widget.tab.OnTabSelectListener;
import app.novel.reader.page.book.widget.tab.TabEntity;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;

/**
 * Reading settings popup — controls page style, font family, font size,
 * line spacing, brightness and auto-read toggle.
 */
@SuppressLint("NonConstantResourceId")
public class BookSettingMenu extends ConstraintLayout {

    // ── View refs ─────────────────────────────────────────────────────────────
    @BindView(R.id.iv_brightness_minus) public ImageView     tvBrightnessMinus;
    /**
     * Each of these fields is filled by ButterKnife.bind in initView, and the binding's unbind
     * sets them back to null.
     */
    @BindView(R.id.page_style_selector)  public BookPageStyleSelector mPageStyleSelector;
    @BindView(R.id.iv_brightness_add)    public ImageView     tvBrightnessAdd;
    @BindView(R.id.seek_bar_brightness)  public SeekBar       seekBarBrightness;
    @BindView(R.id.text_size_controller) public View          mTextSizeController;
    @BindView(R.id.tv_text_size_minus)   public TextView      tvTextSizeMinus;
    @BindView(R.id.tv_text_size_add)     public TextView      tvTextSizeAdd;
    @BindView(R.id.spacing_controller)   public View          mSpacingController;
    @BindView(R.id.iv_spacing_minus)     public ImageView     ivSpacingMinus;
    @BindView(R.id.iv_spacing_add)       public ImageView     ivSpacingAdd;
    @BindView(R.id.tv_auto_read)         public TextView      tvAutoRead;
    @BindView(R.id.iv_auto_read)         public ImageView     ivAutoRead;
    @BindView(R.id.sliding_view_over_type) public CommonTabLayout sliding_view_over_type;
    @BindView(R.id.tab_common_fonts)       public CommonTabLayout tab_common_fonts;
    @BindView(R.id.ll_auto_read)           public LinearLayout    llAutoRead;

    // ── State ─────────────────────────────────────────────────────────────────
    public int    textSize;
    /**
     * The current spacing ratio. onClick only steps it by 0.1 while it lies inside 0.6 to 1.0, and
     * updateSpacingAlpha reads it to fade the buttons at either limit.
     */
    public float  lineSpacing;
    /**
     * These hold the colors for an enabled and a dimmed text-size button. initView first sets the
     * day values, then updateTextSizeColors recomputes both from the night-mode flag on every
     * call.
     */
    public int    fontColor;
    public int    fontColorDim;
    /**
     * Receives each setting change. Every setter skips the callback while this is null, and
     * applyPageStyle also skips its theme change.
     */
    public SettingMenuListener listener;
    /**
     * The context kept here is used for the color and drawable lookups in applyTheme and
     * updateTextSizeColors.
     */
    public Context context;

    /**
     * The tab entries for the page-mode and font bars, appended in bindListeners. A second call to
     * bindListeners would add the three entries to each list again.
     */
    public ArrayList<CustomTabEntity> pageModes = new ArrayList<>();
    public ArrayList<CustomTabEntity> fontTypes  = new ArrayList<>();

    // ── Constructors ──────────────────────────────────────────────────────────

    public BookSettingMenu(Context context) {
        super(context);
        // This must be assigned before initView runs, because updateTextSizeColors and applyTheme
        // are called from it and read this field rather than the parameter.
        this.context = context;
        initView(context);
    }

    public BookSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BookSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    // ── Static entry points used by the anonymous listeners ───────────────────

    public static void applyBrightness(BookSettingMenu menu, int brightness) {
        menu.setScreenBrightness(brightness);
    }

    public static void applyFontType(BookSettingMenu menu, int fontType) {
        menu.setFontType(fontType);
    }

    public static void applyPageMode(BookSettingMenu menu, int mode) {
        menu.setPageMode(mode);
    }

    // ── Initialisation ────────────────────────────────────────────────────────

    public final void initView(Context context) {
        // With this menu as root, the inflated layout is attached as its children, so the returned
        // view is the menu itself and the bind below searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_setting_menu, this);

        fontColor    = ContextCompat.getColor(context, R.color.book_page_font);
        fontColorDim = ContextCompat.getColor(context, R.color.book_page_font_66);

        setBackgroundResource(R.drawable.shape_book_bottom_menu);
        setPadding(0, ConvertUtils.dp2px(16.0F), 0, ConvertUtils.dp2px(24.0F));

        // Binding must come before every step below, since each of them touches a bound field. The
        // returned Unbinder is not kept, so the bindings last for the view's lifetime.
        ButterKnife.bind(this, view);
        StatusBarUtils.init();

        // Restore saved values
        int savedBrightness = BookSettings.getInstance().getBrightness();
        // No seek-bar listener is attached yet, so this setProgress reports nothing. The saved
        // value is therefore applied to the window explicitly on the next line, which also writes
        // it back to BookSettings.
        seekBarBrightness.setProgress(savedBrightness);
        setScreenBrightness(savedBrightness);

        textSize = BookSettings.getInstance().getTextSize();
        // textSize is assigned first because updateTextSizeColors chooses which button to dim from
        // this field.
        updateTextSizeColors();

        lineSpacing = BookSettings.getInstance().getSpacingRatio();
        updateSpacingAlpha();

        applyTheme(BookSettings.getInstance().isNightMode());

        bindListeners();
    }

    public final void bindListeners() {
        // These calls replace the debouncing listeners that ButterKnife set during bind, so these
        // four controls call onClick directly. ll_auto_read keeps the ButterKnife listener.
        tvTextSizeMinus.setOnClickListener(this::onClick);
        tvTextSizeAdd.setOnClickListener(this::onClick);
        ivSpacingMinus.setOnClickListener(this::onClick);
        ivSpacingAdd.setOnClickListener(this::onClick);

        // Brightness
        seekBarBrightness.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyBrightness(BookSettingMenu.this, progress);
            }
        });

        // Page background style
        mPageStyleSelector.setOnPageStyleChangeListener(
                (isNightMode, bgTheme) -> BookSettingMenu.this.applyPageStyle(isNightMode, bgTheme));

        // Page animation mode tab
        pageModes.add(new TabEntity("Scroll", R.drawable.coin_icon, R.drawable.coin_icon));
        pageModes.add(new TabEntity("Flip",   R.drawable.coin_icon, R.drawable.coin_icon));
        pageModes.add(new TabEntity("Slide",  R.drawable.coin_icon, R.drawable.coin_icon));

        fontTypes.add(new TabEntity("System",  R.drawable.coin_icon, R.drawable.coin_icon));
        fontTypes.add(new TabEntity("Akrobat", R.drawable.coin_icon, R.drawable.coin_icon));
        fontTypes.add(new TabEntity("Adamina", R.drawable.coin_icon, R.drawable.coin_icon));

        // Maps the stored font to a tab. A stored 0 selects tab 0, a stored 1 selects tab 1, and
        // any other value, for example 5, selects tab 2.
        int fontType = 0;
        if (BookSettings.getInstance().getTextFont() == 0) fontType = 0;
        else if (1 == BookSettings.getInstance().getTextFont()) fontType = 1;
        else fontType = 2;

        tab_common_fonts.setTabData(fontTypes);
        tab_common_fonts.setCurrentTab(fontType);
        // Tab positions 0 and 1 save the same number as the font value, and every other position
        // saves 2, which mirrors the mapping above.
        tab_common_fonts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) applyFontType(BookSettingMenu.this, 0);
                else if (position == 1) applyFontType(BookSettingMenu.this, 1);
                else applyFontType(BookSettingMenu.this, 2);
            }

            @Override
            public void onTabReselect(int position) { }
        });

        // The page-mode mapping is reversed. A stored 2 selects tab 0 ("Scroll"), a stored 1
        // selects tab 1 ("Flip"), and anything else selects tab 2 ("Slide"). The select listener
        // below inverts it, so tapping position 0 saves mode 2.
        int pageMode = 0;
        if (2 == BookSettings.getInstance().getPageMode()) pageMode = 0;
        else if (1 == BookSettings.getInstance().getPageMode()) pageMode = 1;
        else pageMode = 2;
        sliding_view_over_type.setTabData(pageModes);
        sliding_view_over_type.setCurrentTab(pageMode);
        sliding_view_over_type.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) applyPageMode(BookSettingMenu.this, 2);
                else if (position == 1) applyPageMode(BookSettingMenu.this, 1);
                else applyPageMode(BookSettingMenu.this, 0);
            }

            @Override
            public void onTabReselect(int position) { }
        });
    }

    // ── Theme application ─────────────────────────────────────────────────────

    public void applyTheme(boolean isNight) {
        // Swaps every control's drawables, text colors and backgrounds between the night and day
        // resource sets. After either branch, the flag is passed on to the style selector so that
        // its swatches match.
        if (isNight) {
            int nightText = getResources().getColor(R.color.book_page_font_night);

            // Brightness
            seekBarBrightness.setProgressDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.seek_bar_progress_night, null));
            seekBarBrightness.setThumb(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_seek_bar_thumb_night, null));
            tvBrightnessMinus.setImageResource(R.drawable.ic_brightness_minus_night);
            tvBrightnessAdd.setImageResource(R.drawable.ic_brightness_add_night);

            // Text size and spacing controllers
            mTextSizeController.setBackgroundResource(R.drawable.shape_font_setting_night);
            mSpacingController.setBackgroundResource(R.drawable.shape_font_setting_night);
            ivSpacingMinus.setImageResource(R.drawable.ic_spacing_minus_night);
            ivSpacingAdd.setImageResource(R.drawable.ic_spacing_add_night);
            tvTextSizeMinus.setTextColor(nightText);
            tvTextSizeAdd.setTextColor(nightText);

            // Font type tab
            tab_common_fonts.setTextSelectColor(nightText);
            tab_common_fonts.setTextUnselectColor(ContextCompat.getColor(context, R.color.book_page_font_night_un));
            tab_common_fonts.setIndicatorColor(ContextCompat.getColor(context, R.color.tab_common_fonts_indicator_color));
            tab_common_fonts.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_font_setting_night));

            // Page-mode tab
            sliding_view_over_type.setTextSelectColor(nightText);
            sliding_view_over_type.setTextUnselectColor(ContextCompat.getColor(context, R.color.book_page_font_night_un));
            sliding_view_over_type.setIndicatorColor(ContextCompat.getColor(context, R.color.tab_common_fonts_indicator_color));
            sliding_view_over_type.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_font_setting_night));

            ivAutoRead.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.start_auto_img));
            tvAutoRead.setTextColor(ContextCompat.getColor(context, R.color.auto_read_color));
            llAutoRead.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_font_setting_night));

            setBackgroundResource(R.drawable.shape_book_bottom_menu_night);
        } else {
            int dayText = getResources().getColor(R.color.book_page_font);

            seekBarBrightness.setProgressDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.seek_bar_progress, null));
            seekBarBrightness.setThumb(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_seek_bar_thumb, null));
            tvBrightnessMinus.setImageResource(R.drawable.ic_brightness_minus);
            tvBrightnessAdd.setImageResource(R.drawable.ic_brightness_add);

            mTextSizeController.setBackgroundResource(R.drawable.shape_font_setting);
            mSpacingController.setBackgroundResource(R.drawable.shape_font_setting);
            ivSpacingMinus.setImageResource(R.drawable.ic_spacing_minus);
            ivSpacingAdd.setImageResource(R.drawable.ic_spacing_add);
            tvTextSizeMinus.setTextColor(dayText);
            tvTextSizeAdd.setTextColor(dayText);

            tab_common_fonts.setTextSelectColor(dayText);
            tab_common_fonts.setTextUnselectColor(ContextCompat.getColor(context, R.color.book_page_font_un));
            tab_common_fonts.setIndicatorColor(ContextCompat.getColor(context, R.color.white));
            tab_common_fonts.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_font_setting));

            sliding_view_over_type.setTextSelectColor(dayText);
            sliding_view_over_type.setTextUnselectColor(ContextCompat.getColor(context, R.color.book_page_font_un));
            sliding_view_over_type.setIndicatorColor(ContextCompat.getColor(context, R.color.white));
            sliding_view_over_type.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_font_setting));

            ivAutoRead.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.start_auto_img_black));
            tvAutoRead.setTextColor(ContextCompat.getColor(context, R.color.book_page_font));
            llAutoRead.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_font_setting));

            setBackgroundResource(R.drawable.shape_book_bottom_menu);
        }

        mPageStyleSelector.updateAlpha(isNight);
    }

    // ── State setters ─────────────────────────────────────────────────────────

    private void setScreenBrightness(int brightness) {
        // getContext() must be an Activity, or the cast throws. Progress maps linearly to window
        // brightness: for example, 128 gives 128/255 ≈ 0.502, 0 gives 0 and 255 gives 1.0.
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness * 1f / 255;
        window.setAttributes(params);
        BookSettings.getInstance().setBrightness(brightness);
    }

    private void applyPageStyle(boolean isNightMode, PageStyle pageStyle) {
        // Night is decided only by whether pageStyle is BG_NIGHT; the isNightMode argument from
        // the selector does not affect the branch.
        if (listener == null) return;
        if (pageStyle == PageStyle.BG_NIGHT) {
            applyTheme(true);
            listener.onPageStyleChanged(true, pageStyle);
        } else {
            applyTheme(false);
            listener.onPageStyleChanged(false, pageStyle);
        }
    }

    /**
     * Like the other setters below, this saves to BookSettings before calling the listener, so a
     * callback that reads BookSettings already sees the new value.
     */
    public final void setFontType(int fontType) {
        BookSettings.getInstance().setTextFont(fontType);
        if (listener != null) listener.onFontTypeChanged(fontType);
    }

    public final void setTextSize(int size) {
        // The field is updated before updateTextSizeColors so that the dimming reflects the new
        // size.
        textSize = size;
        BookSettings.getInstance().setTextSize(size);
        updateTextSizeColors();
        if (listener != null) listener.onTextSizeChanged(size);
    }

    public final void setLineSpacing(float value) {
        // The field is set before updateSpacingAlpha reads it. onClick has usually already changed
        // it through its compound assignment.
        lineSpacing = value;
        BookSettings.getInstance().setSpacingRatio(value);
        updateSpacingAlpha();
        if (listener != null) listener.onLineSpacingChanged(value);
    }

    public final void setPageMode(int mode) {
        BookSettings.getInstance().setPageMode(mode);
        if (listener != null) listener.onPageModeChanged(mode);
    }

    /**
     * The theme is re-read from BookSettings on each call, so the colors follow a night-mode
     * switch. The size range is 14 to 20: at 14 or below the minus button dims, at 20 or above the
     * plus button dims, and for example 17 leaves both at full color.
     */
    public final void updateTextSizeColors() {
        if (BookSettings.getInstance().isNightMode()) {
            fontColor    = ContextCompat.getColor(context, R.color.auto_read_color);
            fontColorDim = ContextCompat.getColor(context, R.color.book_page_font_20);
        } else {
            fontColor    = ContextCompat.getColor(context, R.color.book_page_font);
            fontColorDim = ContextCompat.getColor(context, R.color.book_page_font_66);
        }
        if (textSize > 14 && textSize < 20) {
            tvTextSizeMinus.setTextColor(fontColor);
            tvTextSizeAdd.setTextColor(fontColor);
        } else if (textSize <= 14) {
            tvTextSizeMinus.setTextColor(fontColorDim);
            tvTextSizeAdd.setTextColor(fontColor);
        } else {
            tvTextSizeMinus.setTextColor(fontColor);
            tvTextSizeAdd.setTextColor(fontColorDim);
        }
    }

    public final void updateSpacingAlpha() {
        // Buttons at a limit fade to 0.2 alpha. At 0.6 or below, minus fades; at 1.0 or above,
        // plus fades; a value such as 0.8 keeps both at full alpha.
        if (lineSpacing <= 0.6) {
            ivSpacingAdd.setAlpha(1.0f);
            ivSpacingMinus.setAlpha(0.2f);
        } else if (lineSpacing >= 1.0f) {
            ivSpacingAdd.setAlpha(0.2f);
            ivSpacingMinus.setAlpha(1.0f);
        } else {
            ivSpacingAdd.setAlpha(1.0f);
            ivSpacingMinus.setAlpha(1.0f);
        }
    }

    // ── Click handler ─────────────────────────────────────────────────────────

    @OnClick({R.id.tv_text_size_minus, R.id.tv_text_size_add,
              R.id.iv_spacing_minus,   R.id.iv_spacing_add,
              R.id.ll_auto_read})
    public void onClick(View view) {
        // Controls are told apart by view id. The size and spacing branches only step while the
        // value is inside its range, so a tap at a limit does nothing. For example, a size of 15
        // steps to 14, and a second minus tap is ignored.
        switch (view.getId()) {
            case R.id.tv_text_size_minus:
                if (textSize > 14) setTextSize(--textSize);
                break;
            case R.id.tv_text_size_add:
                if (textSize < 20) setTextSize(++textSize);
                break;
            case R.id.iv_spacing_minus:
                // The compound assignment updates the field first and passes the result on, so
                // setLineSpacing receives the already-stepped value, for example 0.8 becoming 0.7.
                if (lineSpacing > 0.6) setLineSpacing(lineSpacing -= 0.1f);
                break;
            case R.id.iv_spacing_add:
                if (lineSpacing < 1.0f) setLineSpacing(lineSpacing += 0.1f);
                break;
            case R.id.ll_auto_read:
                // Auto-read keeps no state here and only notifies the listener.
                if (listener != null) listener.onAutoReadClick();
                break;
        }
    }

    // ── Listeners ─────────────────────────────────────────────────────────────

    public void setSettingMenuAction(SettingMenuListener listener) {
        // Replaces any earlier listener. Passing null silences all callbacks and also disables
        // applyPageStyle.
        this.listener = listener;
    }

    /**
     * Every callback except onAutoReadClick fires after the new value has been saved to
     * BookSettings and carries that value.
     */
    public interface SettingMenuListener {
        void onPageStyleChanged(boolean isNightMode, PageStyle pageStyle);
        void onLineSpacingChanged(float spacing);
        void onTextSizeChanged(int size);
        void onFontTypeChanged(int fontType);
        void onPageModeChanged(int pageMode);
        void onAutoReadClick();
    }

    // ── Visibility helpers ─────────────────────────────────────────────────────

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        // On every visibility change, whether shown or hidden, the page-mode tab is resynced from
        // BookSettings using the same mapping as bindListeners. For example, a stored 1 selects
        // tab 1. The font tab is not resynced here.
        super.setVisibility(visibility);
        int mode = BookSettings.getInstance().getPageMode();
        int tab  = 2 == mode ? 0 : (1 != BookSettings.getInstance().getPageMode() ? 2 : 1);
        sliding_view_over_type.setCurrentTab(tab);
    }

    // ── Touch ─────────────────────────────────────────────────────────────────

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch stops taps on the panel's empty areas from reaching the parent or
        // the views beneath it.
        return true;
    }
}
