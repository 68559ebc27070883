/*
 * Models a leaf node of the adapter's node tree for one book. It carries the book's name, intro,
 * score, state code and state name, read count and type labels, along with reading progress,
 * chapter and percent and flags for library membership and recommendation. Every field is a plain
 * stored value, and nothing checks that progress, chapter and percent agree with one another.
 */
package com.teltavik.manga.page.novel.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SecondRecommendBean extends BaseNode {
    private int bookId;
    private String bookName;
    private int chapter;
    private String intro;
    private String nowReadCount;
    private boolean onLibrary;
    /**
     * percent is a double stored as given with no clamping, so whether half-read is held as 0.5 or
     * 50 is decided by whoever calls the setter.
     */
    private double percent;
    private int progress;
    private String score;
    private int state;
    private String stateName;
    /**
     * Because the field is named isRecommend, its accessors are isRecommend and setRecommend
     * rather than getIsRecommend.
     */
    private boolean isRecommend;
    private List<String> types;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public String getIntro() {
        return intro;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public double getPercent() {
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public String getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public List<String> getTypes() {
        return types;
    }

    public boolean isOnLibrary() {
        return onLibrary;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNowReadCount(String nowReadCount) {
        this.nowReadCount = nowReadCount;
    }

    public void setOnLibrary(boolean onLibrary) {
        this.onLibrary = onLibrary;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

}
