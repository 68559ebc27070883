/*
 * Pairs each reading page theme with a background color resource and a text color resource: five
 * numbered day styles plus BG_NIGHT.
 */
package com.teltavik.manga.page.novel.model;

import com.teltavik.manga.R;

public enum PageStyle {
    BG_0(R.color.book_page_bg, R.color.book_page_font),
    BG_1(R.color.book_page_bg_1, R.color.book_page_font_1),
    BG_2(R.color.book_page_bg_2, R.color.book_page_font_2),
    BG_3(R.color.book_page_bg_3, R.color.book_page_font_3),
    BG_4(R.color.book_page_bg_4, R.color.book_page_font_4),
    BG_NIGHT(R.color.book_page_bg_night, R.color.book_page_font_night);


    private int bgResource;
    private int textColor;
    /**
     * Both values are R.color ids, not resolved colors, so callers must resolve them through a
     * Context.
     */
    PageStyle(int bgResource, int textColor){
        this.bgResource = bgResource;
        this.textColor = textColor;
    }


    public int getBgResource() {
        return bgResource;
    }

    public int getTextColor() {
        return textColor;
    }
}
