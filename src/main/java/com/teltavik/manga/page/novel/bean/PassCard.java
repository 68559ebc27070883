/*
 * Holds two integer counts, general and special, exposed only through getters.
 */
package com.teltavik.manga.page.novel.bean;

public class PassCard{
    private int general;
    private int special;


    public int getGeneral() {
        return general;
    }

    public int getSpecial() {
        return special;
    }
}
