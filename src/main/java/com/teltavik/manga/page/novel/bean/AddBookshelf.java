/*
 * Holds the reward returned when a book is added to the bookshelf; ReadLastActivity shows the
 * bonus dialog only when awardAmount is above 0.
 */
package com.teltavik.manga.page.novel.bean;

public class AddBookshelf {
    //奖励数量
    private int awardAmount;
    //奖励类型
    private int awardType;

    public int getAwardAmount() {
        return awardAmount;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }
}
