/*
 * One day's entry in the sign-in reward list; the str methods build display text, so day 3 gives
 * "Day 3" and bonusAmount 5 gives "+5".
 */
package com.teltavik.manga.page.library.bean;

public class DailySignItem {

    public int bonusAmount;
    public int state;
    public int ticketAmount;
    public int day;

    public String bonusStr(){
        return "+" + bonusAmount;
    }

    public String ticketStr(){
        return  "+" + ticketAmount;
    }

    public String dayStr(){
        return "Day " + day;
    }
}
