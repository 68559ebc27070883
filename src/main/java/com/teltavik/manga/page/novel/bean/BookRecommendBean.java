/*
 * Holds one recommended book entry: author, name, category, cover, counts, intro, score, state,
 * type tags and a free-expiry time, each with a getter and a setter. Unlike the other beans here
 * it implements neither ViewBean nor Parcelable. Most numeric fields are boxed as Integer or Long,
 * so a value that was never set stays null rather than becoming 0.
 */
package com.teltavik.manga.page.novel.bean;

import java.util.List;

public class BookRecommendBean {

    private String   authorName;
    /**
     * bookId, state and type are Integer. Assigning getBookId(), getState() or getType() to an int
     * while the value is null throws NullPointerException, so callers must check for null first.
     */
    private Integer bookId;
    private String   bookName;
    private String   category;
    private String   cover;
    /**
     * hotCount, nowReadCount, score and watchCount are held as Strings, not numbers.
     */
    private String   hotCount;
    private String   intro;
    private String   nowReadCount;
    /**
     * onLibrary is a primitive boolean, so a value that was never set reads as false, not null.
     */
    private boolean  onLibrary;
    private String   score;
    private Integer state;
    private String   stateName;
    private Integer type;
    private List<String> types;
    private String          watchCount;
    /**
     * freeExpireAt is a boxed Long; null means no expiry value was set, and unboxing it into a
     * long in that state throws.
     */
    private Long            freeExpireAt;

    public String getAuthorName() {
        return authorName;
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public String getHotCount() {
        return hotCount;
    }

    public String getIntro() {
        return intro;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public String getScore() {
        return score;
    }

    public Integer getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public Integer getType() {
        return type;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public boolean isOnLibrary() {
        return onLibrary;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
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

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public Long getFreeExpireAt() {
        return freeExpireAt;
    }

    public void setFreeExpireAt(Long freeExpireAt) {
        this.freeExpireAt = freeExpireAt;
    }
}
