/*
 * Reads and writes the reader settings shared by all books through SpUtils key-value storage, and
 * each getter returns a fixed default when its key is unset. A single instance is created lazily
 * by the nested Holder class and reached through getInstance.
 */
package app.novel.reader.settings;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.device.util.DeviceUtil;
import app.device.util.SpUtils;

/**
 * 所有书的阅读配置
 */
public class BookSettings {
    private BookSettings() {
    }

    /**
     * INSTANCE is built when Holder is first used, and the JVM initializes that class only once,
     * so every caller gets the same object.
     */
    public static class Holder {
        public static final BookSettings INSTANCE = new BookSettings();

        public static BookSettings getInstance() {
            return INSTANCE;
        }
    }

    public static BookSettings getInstance() {
        return Holder.getInstance();
    }

    /**
     * Until a brightness is saved, this falls back to the device's current system brightness.
     */
    public int getBrightness() {
        return SpUtils.getInt("shared_book_brightness", DeviceUtil.getSystemBrightness());
    }

    public float getSpacingRatio() {
        return SpUtils.getFloat(Utils.getApp(), "shared_book_spacing_ratio", 0.8f);
    }

    public boolean isHorizontalGuideTips() {
        return SpUtils.getBoolean(Utils.getApp(), "shared_h_book_guide_tips", true);
    }

    public boolean isVerticalGuideTips() {
        return SpUtils.getBoolean(Utils.getApp(), "shared_v_book_guide_tips", true);
    }

    public boolean isNightMode() {
        return SpUtils.getBoolean(Utils.getApp(), "shared_book_night_mode", false);
    }

    public void setBrightness(int brightness) {
        SpUtils.put(Utils.getApp(), "shared_book_brightness", brightness);
    }

    public void setHorizontalGuideTips(boolean horizontalGuideTips) {
        SpUtils.put(Utils.getApp(), "shared_h_book_guide_tips", horizontalGuideTips);
    }

    public void setSpacingRatio(float spacingRatio) {
        SpUtils.put(Utils.getApp(), "shared_book_spacing_ratio", spacingRatio);
    }

    public void setNightMode(boolean nightMode) {
        SpUtils.put(Utils.getApp(), "shared_book_night_mode", nightMode);
    }

    public void setPageMode(int mode) {
        SpUtils.put(Utils.getApp(), "shared_book_page_mode", mode);
    }

    public void setPageModePre(int mode) {
        SpUtils.put(Utils.getApp(), "shared_book_page_mode_pre", mode);
    }

    /**
     * Both page mode keys default to 2 when unset, and the pre value is stored apart from the
     * current one.
     */
    public int getPageMode() {
        return SpUtils.getInt(Utils.getApp(), "shared_book_page_mode", 2);
    }

    public int getPageModePre() {
        return SpUtils.getInt(Utils.getApp(), "shared_book_page_mode_pre", 2);
    }

    /**
     * Only the enum ordinal is stored, so a saved value depends on PageStyle's declaration order;
     * reordering the enum changes which style an old value maps to.
     */
    public void setPageStyle(PageStyle pageStyle) {
        SpUtils.put(Utils.getApp(), "shared_book_page_style", pageStyle.ordinal());
    }

    /**
     * BG_0 is used when nothing is saved. An ordinal outside PageStyle.values() makes the array
     * lookup throw.
     */
    public PageStyle getPageStyle() {
        int style = SpUtils.getInt("shared_book_page_style", PageStyle.BG_0.ordinal());
        return PageStyle.values()[style];
    }

    /**
     * Night mode replaces the saved style with BG_NIGHT but leaves what is stored unchanged.
     */
    public PageStyle getPageStyleOrNight(boolean isNight) {
        return isNight ? PageStyle.BG_NIGHT : getPageStyle();
    }

    public void setTextFont(int font) {
        SpUtils.put(Utils.getApp(), "shared_book_text_font", font);
    }

    /**
     * Text size defaults to 16 and font to 1 when unset.
     */
    public int getTextSize() {
        return SpUtils.getInt("shared_book_text_size", 16);
    }

    public void setTextSize(int textSize) {
        SpUtils.put(Utils.getApp(), "shared_book_text_size", textSize);
    }

    public int getTextFont() {
        return SpUtils.getInt(Utils.getApp(), "shared_book_text_font", 1);
    }

    public void setVerticalGuideTips(boolean verticalGuideTips) {
        SpUtils.put(Utils.getApp(), "shared_v_book_guide_tips", verticalGuideTips);
    }
}
