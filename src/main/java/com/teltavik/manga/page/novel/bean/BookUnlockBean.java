/*
 * Carries an autoUnlock flag and two int amounts, bonus and coin, each with a plain getter and
 * setter. It implements ViewBean and has no other logic.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class BookUnlockBean implements ViewBean {

    private boolean autoUnlock;
    private int bonus;
    private int coin;

    public boolean isAutoUnlock() {
        return autoUnlock;
    }

    public void setAutoUnlock(boolean autoUnlock) {
        this.autoUnlock = autoUnlock;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
