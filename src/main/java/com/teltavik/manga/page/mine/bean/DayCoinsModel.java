/*
 * Wraps a single int coin count with a getter and setter; the count is 0 until set.
 */
package com.teltavik.manga.page.mine.bean;

/**
 * 每日领取的金币数
 */
public class DayCoinsModel {

    private int coinsValue;

    public int getCoinsValue() {
        return coinsValue;
    }

    public void setCoinsValue(int coinsValue) {
        this.coinsValue = coinsValue;
    }
}
