/*
 * Holds the outcome of a video reward: an award string with its type code, a count of ad unlocks,
 * an expiry time, and the no-ad countdown and expiry values. The class stores these values and
 * returns them unchanged.
 */
package com.teltavik.manga.page.novel.bean;

public class VideoRewardBean {

    private String award;
    private int awardType;
    private int countAdUnlocked;
    /**
     * expireAt is a long while noAdExpireAt is an int, and its accessors are named getExpiredAt
     * and setExpiredAt.
     */
    private long expireAt;
    private int noAdCountDown;
    private int noAdExpireAt;//无广告过期时间

    public int getNoAdCountDown() {
        return noAdCountDown;
    }

    public void setNoAdCountDown(int noAdCountDown) {
        this.noAdCountDown = noAdCountDown;
    }

    public int getNoAdExpireAt() {
        return noAdExpireAt;
    }

    public void setNoAdExpireAt(int noAdExpireAt) {
        this.noAdExpireAt = noAdExpireAt;
    }

    public String getAward() {
        return award;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getCountAdUnlocked() {
        return countAdUnlocked;
    }

    public long getExpiredAt() {
        return expireAt;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setCountAdUnlocked(int countAdUnlocked) {
        this.countAdUnlocked = countAdUnlocked;
    }

    public void setExpiredAt(long expiredAt) {
        this.expireAt = expiredAt;
    }
}
