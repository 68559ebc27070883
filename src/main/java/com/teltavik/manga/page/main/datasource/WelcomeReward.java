/*
 * Holds one boxed reward amount, which can be null.
 */
package com.teltavik.manga.page.main.datasource;

public class WelcomeReward {

    public Integer emailRecallAward;
}
