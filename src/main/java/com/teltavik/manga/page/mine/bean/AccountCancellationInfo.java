/*
 * Carries four read-only counts for account cancellation. They are boxed Integers with no setters,
 * so they start null, and unboxing one that was never filled throws NullPointerException.
 */
package com.teltavik.manga.page.mine.bean;

public class AccountCancellationInfo {

    private Integer bonus;
    private Integer coin;
    private Integer freePassCount;
    private Integer unlockedBooks;

    public Integer getBonus() {
        return bonus;
    }

    public Integer getCoin() {
        return coin;
    }

    public Integer getFreePassCount() {
        return freePassCount;
    }

    public Integer getUnlockedBooks() {
        return unlockedBooks;
    }
}
