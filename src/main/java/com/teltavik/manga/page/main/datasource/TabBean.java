/*
 * Describes one bottom tab as a title, an image resource id and a TabIndex value that picks its
 * page.
 */
package com.teltavik.manga.page.main.datasource;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TabBean {

    private String tabText;
    /**
     * Resource id of the tab's drawable, not pixel data.
     */
    private int tabImage;
    private int tabIndex;

    public TabBean(String pTabText, int pTabImage, int pTabIndex){
        tabText = pTabText;
        tabImage = pTabImage;
        tabIndex = pTabIndex;
    }

    public int getTabImage() {
        return tabImage;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabImage(int tabImage) {
        this.tabImage = tabImage;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    /**
     * SOURCE retention keeps this annotation out of the class files; it exists so lint can flag
     * ints outside 0 to 3 wherever a parameter carries it. TabFactory compares tabIndex with these
     * constants.
     */
    @IntDef({
            TabIndex.TAB_LIBRARY,
            TabIndex.TAB_DISCOVER,
            TabIndex.TAB_GENRES,
            TabIndex.TAB_ME,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabIndex {
        int TAB_LIBRARY = 0;
        int TAB_DISCOVER = 1;
        int TAB_GENRES = 2;
        int TAB_ME = 3;
    }
}
