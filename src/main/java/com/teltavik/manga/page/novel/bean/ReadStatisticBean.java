/*
 * Carries two daily integers, the award amount and the read time, each starting at 0 and changed
 * only through its setter.
 */
package com.teltavik.manga.page.novel.bean;

public class ReadStatisticBean {

    private int todayAwardAmount;
    private int todayReadTime;//阅读时间

    public int getTodayAwardAmount() {
        return todayAwardAmount;
    }

    public int getTodayReadTime() {
        return todayReadTime;
    }

    public void setTodayAwardAmount(int todayAwardAmount) {
        this.todayAwardAmount = todayAwardAmount;
    }

    public void setTodayReadTime(int todayReadTime) {
        this.todayReadTime = todayReadTime;
    }
}
