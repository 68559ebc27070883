/*
 * Carries display settings for a batch-unlock button: whether to show the download button, whether
 * to show a discount, and a discount value. Each is a plain field with a getter and a setter.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class BatchUnlockButton implements ViewBean {
    //是否显示下载按钮
    private boolean showDownload;
    //是否显示打折
    private boolean showOff;
    /**
     * Stored as given, with no range check and no link to showOff.
     */
    private int discount;

    public int getDiscount() {
        return discount;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public boolean isShowOff() {
        return showOff;
    }


    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setShowOff(boolean showOff) {
        this.showOff = showOff;
    }
}
