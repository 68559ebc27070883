package com.teltavik.manga.page.novel.bean;

import e.g.a.a.a.d.b.a;
import e.g.a.a.a.d.b.b_2;

import java.util.List;

public class RootRecommendBean extends a {

    private int bookId;
    private String cover;
    private boolean isRecommend;
    private List<b_2> secondRecommendBeanData;

    public int getBookId() {
        return bookId;
    }

    @Override
    public List<b_2> getChildNode() {

        return secondRecommendBeanData;
    }

    public String getCover() {
        return cover;
    }

    public List<b_2> getSecondRecommendBeanData() {
        return secondRecommendBeanData;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSecondRecommendBeanData(List<b_2> secondRecommendBeanData) {
        this.secondRecommendBeanData = secondRecommendBeanData;
    }
}
