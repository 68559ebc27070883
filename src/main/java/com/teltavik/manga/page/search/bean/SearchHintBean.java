/*
 * Holds one search hint for a view: its keyword and an int type, stored in private fields and
 * reached only through getters and setters.
 */
package com.teltavik.manga.page.search.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class SearchHintBean implements ViewBean {

    private String keyWord;
    private int type;

    public String getKeyWord() {
        return keyWord;
    }

    public int getType() {
        return type;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setType(int type) {
        this.type = type;
    }
}
