package com.teltavik.manga.page.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

public class BookDetailsBean implements Parcelable, ViewBean {

    private int bookId;
    private String bookName;
    private String cover;
    private int state;
    private int txtSize;
    private int nowChapter;
    private double onlineTime;
    private double lastUpdate;
    private String stateName;
    private boolean onBookshelf;
    private String popularCount;
    private String score;
    private boolean isCoinUnlocked;
    private int freeChapter;
    private int countAdUnlocked;
    private int adTimesPerday;
    private int progress;
    private double percent;
    private String nowReadCount;
    /**
     * These lists may be null; writeTypedList writes a null list as a marker that
     * createTypedArrayList turns back into null, not into an empty list, so readers must check
     * before iterating.
     */
    private List<TagsBean> tags;
    private List<CataloguesBean> catalogues;
    private List<CatalogueStatusVOSBean> catalogueStatusVOS;
    /**
     * recommends is set only through its setter and is not parceled, and RecommendsBean is not
     * Parcelable, so the list is lost when the bean crosses a parcel.
     */
    private List<RecommendsBean> recommends;
    private List<String> types;
    private int authorId;//作者id
    private String authorName;//作者
    private String authorAvatar;//作者头像
    private int cid;
    private String copyright;
    private String intro;
    private int copyrightId;//版权id
    private String copyrightName;//版权名
    private int rank;
    private String rankCidName;
    private String rankPercent;
    /**
     * isFree and discoverBannerVO are also outside the parcel pair, so a rebuilt copy reports
     * false and null for them whatever the sender held.
     */
    private boolean isFree;
    private DiscoverBannerVO discoverBannerVO;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit one; every field
     * starts at its default: 0 for numbers, false for flags, null for strings and lists.
     */
    public BookDetailsBean(){

    }

    /**
     * A Parcel carries no field names, so each read takes the next value by position, in the same
     * order writeToParcel wrote them. Reading cid before bookId would silently swap the two ids,
     * and reading a String where an int was written shifts every value after it.
     */
    public BookDetailsBean(Parcel in) {
        bookId = in.readInt();
        cid = in.readInt();
        bookName = in.readString();
        cover = in.readString();
        state = in.readInt();
        txtSize = in.readInt();
        intro = in.readString();
        nowChapter = in.readInt();
        onlineTime = in.readDouble();
        copyright = in.readString();
        lastUpdate = in.readDouble();
        stateName = in.readString();
        // The writer stores a flag as a byte of 1 or 0, and any nonzero byte is read as true.
        onBookshelf = in.readByte() != 0;
        popularCount = in.readString();
        score = in.readString();
        isCoinUnlocked = in.readByte() != 0;
        freeChapter = in.readInt();
        countAdUnlocked = in.readInt();
        rank = in.readInt();
        rankCidName = in.readString();
        rankPercent = in.readString();
        // types sits between rankPercent and progress in both methods; createStringArrayList
        // returns null when a null list was written.
        types = in.createStringArrayList();
        progress = in.readInt();
        percent = in.readDouble();
        nowReadCount = in.readString();
        // Each typed list is rebuilt with its element class's CREATOR, which must match the
        // element type writeTypedList received for that slot.
        tags = in.createTypedArrayList(TagsBean.CREATOR);
        catalogues = in.createTypedArrayList(CataloguesBean.CREATOR);
        catalogueStatusVOS = in.createTypedArrayList(CatalogueStatusVOSBean.CREATOR);
        authorId = in.readInt();
        authorName = in.readString();
        authorAvatar = in.readString();
        copyrightId = in.readInt();
        copyrightName = in.readString();
    }

    /**
     * Android requires every Parcelable to have a public static field named CREATOR.
     * createFromParcel rebuilds one bean through the Parcel constructor, and newArray gives a
     * correctly typed array of the requested size.
     */
    public static final Creator<BookDetailsBean> CREATOR = new Creator<BookDetailsBean>() {
        @Override
        public BookDetailsBean createFromParcel(Parcel in) {
            return new BookDetailsBean(in);
        }

        @Override
        public BookDetailsBean[] newArray(int size) {
            return new BookDetailsBean[size];
        }
    };

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public int getState() {
        return state;
    }

    public int getTxtSize() {
        return txtSize;
    }

    public int getNowChapter() {
        return nowChapter;
    }

    public double getOnlineTime() {
        return onlineTime;
    }

    public double getLastUpdate() {
        return lastUpdate;
    }

    public String getStateName() {
        return stateName;
    }

    public boolean isOnBookshelf() {
        return onBookshelf;
    }

    public String getPopularCount() {
        return popularCount;
    }

    public String getScore() {
        return score;
    }

    public boolean isCoinUnlocked() {
        return isCoinUnlocked;
    }

    public int getFreeChapter() {
        return freeChapter;
    }

    public int getCountAdUnlocked() {
        return countAdUnlocked;
    }

    /**
     * adTimesPerday has no setter in this class and is skipped by the parcel pair, so on beans
     * built by either constructor shown it reads 0.
     */
    public int getAdTimesPerday() {
        return adTimesPerday;
    }

    public int getProgress() {
        return progress;
    }

    public double getPercent() {
        return percent;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTxtSize(int txtSize) {
        this.txtSize = txtSize;
    }

    public void setNowChapter(int nowChapter) {
        this.nowChapter = nowChapter;
    }

    public void setOnlineTime(double onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setLastUpdate(double lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setOnBookshelf(boolean onBookshelf) {
        this.onBookshelf = onBookshelf;
    }

    public void setPopularCount(String popularCount) {
        this.popularCount = popularCount;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * The setter takes coinUnlocked and writes the isCoinUnlocked field that isCoinUnlocked()
     * returns.
     */
    public void setCoinUnlocked(boolean coinUnlocked) {
        isCoinUnlocked = coinUnlocked;
    }

    public void setFreeChapter(int freeChapter) {
        this.freeChapter = freeChapter;
    }

    public void setCountAdUnlocked(int countAdUnlocked) {
        this.countAdUnlocked = countAdUnlocked;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public void setNowReadCount(String nowReadCount) {
        this.nowReadCount = nowReadCount;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public List<CataloguesBean> getCatalogues() {
        return catalogues;
    }

    public void setCatalogues(List<CataloguesBean> catalogues) {
        this.catalogues = catalogues;
    }

    public List<CatalogueStatusVOSBean> getCatalogueStatusVOS() {
        return catalogueStatusVOS;
    }

    public void setCatalogueStatusVOS(List<CatalogueStatusVOSBean> catalogueStatusVOS) {
        this.catalogueStatusVOS = catalogueStatusVOS;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getCopyrightId() {
        return copyrightId;
    }

    public void setCopyrightId(int copyrightId) {
        this.copyrightId = copyrightId;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public void setCopyrightName(String copyrightName) {
        this.copyrightName = copyrightName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRankCidName() {
        return rankCidName;
    }

    public void setRankCidName(String rankCidName) {
        this.rankCidName = rankCidName;
    }

    public String getRankPercent() {
        return rankPercent;
    }

    public void setRankPercent(String rankPercent) {
        this.rankPercent = rankPercent;
    }

    /**
     * The getter and setter use the get/setIsFree names and not the isFree() form used for the
     * other flags in this class.
     */
    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(boolean free) {
        isFree = free;
    }

    public DiscoverBannerVO getDiscoverBannerVO() {
        return discoverBannerVO;
    }

    public void setDiscoverBannerVO(DiscoverBannerVO discoverBannerVO) {
        this.discoverBannerVO = discoverBannerVO;
    }

    @Override
    public String toString() {
        return "BookDetailsBean{" +
                "bookId=" + bookId +
                ", bookName='" + bookName + '\'' +
                ", cover='" + cover + '\'' +
                ", state=" + state +
                ", txtSize=" + txtSize +
                ", nowChapter=" + nowChapter +
                ", onlineTime=" + onlineTime +
                ", lastUpdate=" + lastUpdate +
                ", stateName='" + stateName + '\'' +
                ", onBookshelf=" + onBookshelf +
                ", popularCount='" + popularCount + '\'' +
                ", score='" + score + '\'' +
                ", isCoinUnlocked=" + isCoinUnlocked +
                ", freeChapter=" + freeChapter +
                ", countAdUnlocked=" + countAdUnlocked +
                ", adTimesPerday=" + adTimesPerday +
                ", progress=" + progress +
                ", percent=" + percent +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor mirrors one for one; flags is not
     * used. Any new field has to go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeInt(cid);
        dest.writeString(bookName);
        dest.writeString(cover);
        dest.writeInt(state);
        dest.writeInt(txtSize);
        dest.writeString(intro);
        dest.writeInt(nowChapter);
        dest.writeDouble(onlineTime);
        dest.writeString(copyright);
        dest.writeDouble(lastUpdate);
        dest.writeString(stateName);
        // Booleans go out as a single byte, 1 for true and 0 for false, matching the readByte() !=
        // 0 on the other side.
        dest.writeByte((byte) (onBookshelf ? 1 : 0));
        dest.writeString(popularCount);
        dest.writeString(score);
        dest.writeByte((byte) (isCoinUnlocked ? 1 : 0));
        dest.writeInt(freeChapter);
        dest.writeInt(countAdUnlocked);
        dest.writeInt(rank);
        dest.writeString(rankCidName);
        dest.writeString(rankPercent);
        dest.writeStringList(types);
        dest.writeInt(progress);
        dest.writeDouble(percent);
        dest.writeString(nowReadCount);
        // writeTypedList calls each element's own writeToParcel without recording its class, which
        // is why the reader must pass the matching CREATOR for tags, catalogues and
        // catalogueStatusVOS in this same order.
        dest.writeTypedList(tags);
        dest.writeTypedList(catalogues);
        dest.writeTypedList(catalogueStatusVOS);
        dest.writeInt(authorId);
        dest.writeString(authorName);
        dest.writeString(authorAvatar);
        dest.writeInt(copyrightId);
        dest.writeString(copyrightName);
    }

    /**
     * Plain holder for a banner's id, command string and cover; it is not Parcelable, so it cannot
     * be written with its parent.
     */
    public static class DiscoverBannerVO{
        private int id;
        private String cmd;
        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /**
     * Parcelable tag entry whose CREATOR lets the parent rebuild its tags list with
     * createTypedArrayList.
     */
    public static class TagsBean implements ViewBean, Parcelable {

        private int tagId;
        private String tagName;

        public TagsBean(){

        }

        /**
         * Reads tagId, then tagName, the same order writeToParcel writes them.
         */
        public TagsBean(Parcel in) {
            tagId = in.readInt();
            tagName = in.readString();
        }

        public static final Creator<TagsBean> CREATOR = new Creator<TagsBean>() {
            @Override
            public TagsBean createFromParcel(Parcel in) {
                return new TagsBean(in);
            }

            @Override
            public TagsBean[] newArray(int size) {
                return new TagsBean[size];
            }
        };

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tagId);
            dest.writeString(tagName);
        }
    }



    /**
     * Recommended-book entry with no parcel support. Its nowReadCount is an int, whereas the
     * parent's nowReadCount is a String.
     */
    public static class RecommendsBean implements ViewBean{

        private int bookId;
        private String bookName;
        private String cover;
        private int nowReadCount;
        private int type;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCover() {
            return cover;
        }

        public int getNowReadCount() {
            return nowReadCount;
        }

        public int getType() {
            return type;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setNowReadCount(int nowReadCount) {
            this.nowReadCount = nowReadCount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
