package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class UnlockConsume implements ViewBean {
    public int chapterNum;//int	需要消耗的章节数
    public int coinConsume;//int	消耗的金币数量
    public int discount;//int	折扣
    public int unlockChapterNum;//int	解锁的章节数（-1全部剩余章节）
    public int unlockType;//int	解锁类型

    public String getUnlockTypeDes() {
        return unlockChapterNum == -1 ? "All remaining chapters" : unlockChapterNum + " chapters";
    }
}
