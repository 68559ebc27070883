/*
 * Acts as an expandable parent node in the BaseRecyclerViewAdapterHelper node tree, carrying a
 * book id, a cover and a recommend flag. Its children are whatever BaseNode items sit in
 * secondRecommendBeanData.
 */
package com.teltavik.manga.page.novel.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class RootRecommendBean extends BaseExpandNode {

    private int bookId;
    private String cover;
    private boolean isRecommend;
    private List<BaseNode> secondRecommendBeanData;

    public int getBookId() {
        return bookId;
    }

    @Override
    public List<BaseNode> getChildNode() {

        return secondRecommendBeanData;
    }

    public String getCover() {
        return cover;
    }

    public List<BaseNode> getSecondRecommendBeanData() {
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

    public void setSecondRecommendBeanData(List<BaseNode> secondRecommendBeanData) {
        this.secondRecommendBeanData = secondRecommendBeanData;
    }
}
