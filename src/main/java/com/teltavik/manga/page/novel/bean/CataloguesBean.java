/*
 * Models one chapter entry in a book's catalogue: book id, chapter number, name, flags, spending
 * limits, unlock type and preview text. Its fields are public and also have getters and setters.
 * getName is the only accessor that changes a value, trimming long names. The class is Parcelable,
 * and BookDetailsBean writes its catalogues list through this class's writeToParcel and reads it
 * back through CREATOR.
 */
package com.teltavik.manga.page.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

public class CataloguesBean implements ViewBean, Parcelable {

    /**
     * Because the fields are public, code that reads name directly gets the full string and skips
     * the 40-character cut done in getName.
     */
    public int bookId;
    public int chapter;
    public String name;
    //是否免费
    public boolean isFree;
    //是否是选中状态
    public boolean isChecked;
    //是否是免费章节
    public boolean isFreeChapter;
    //最高可使用多少奖励金币
    public int needBonus;
    //最高可使用多少主币
    public int needCoin;
    //最高可使用多少VIP时长
    public int needPassCard;
    //解锁类型
    public int unlockType;
    //预览内容
    public String previewContent;

    public CataloguesBean() {

    }

    /**
     * Reads bookId, chapter, name, the four ints, the three flags and previewContent in exactly
     * the order writeToParcel writes them. Any reordering on one side shifts every later value.
     */
    public CataloguesBean(Parcel in) {
        bookId = in.readInt();
        chapter = in.readInt();
        name = in.readString();
        needBonus = in.readInt();
        needCoin = in.readInt();
        needPassCard = in.readInt();
        unlockType = in.readInt();
        isFree = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        isFreeChapter = in.readByte() != 0;
        previewContent = in.readString();
    }

    public static final Creator<CataloguesBean> CREATOR = new Creator<CataloguesBean>() {
        @Override
        public CataloguesBean createFromParcel(Parcel in) {
            return new CataloguesBean(in);
        }

        @Override
        public CataloguesBean[] newArray(int size) {
            return new CataloguesBean[size];
        }
    };

    public int getBookId() {
        return bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public String getName() {
        // A name longer than 40 characters is cut to its first 40 and gets "..." appended: a
        // 55-character name comes back as 43 characters, while one of exactly 40 is returned
        // unchanged. A null name throws NullPointerException at length(), so name must be set
        // before this is called.
        if (name.length() > 40) {
            String substring = name.substring(0, 40);
            return substring + "...";
        }
        return name;
    }

    public int getNeedBonus() {
        return needBonus;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    public int getNeedPassCard() {
        return needPassCard;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isFreeChapter() {
        return isFreeChapter;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setFreeChapter(boolean freeChapter) {
        isFreeChapter = freeChapter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedBonus(int needBonus) {
        this.needBonus = needBonus;
    }

    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    public void setNeedPassCard(int needPassCard) {
        this.needPassCard = needPassCard;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    /**
     * Uses the raw name field rather than getName, so it prints the full name and prints "null"
     * for a missing one instead of throwing.
     */
    @Override
    public String toString() {
        return "CataloguesBean{" +
                "bookId=" + bookId +
                ", chapter=" + chapter +
                ", name='" + name + '\'' +
                ", isFree=" + isFree +
                ", isChecked=" + isChecked +
                ", isFreeChapter=" + isFreeChapter +
                ", needBonus=" + needBonus +
                ", needCoin=" + needCoin +
                ", needPassCard=" + needPassCard +
                ", unlockType=" + unlockType +
                ", previewContent=" + previewContent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw name, not the trimmed getName result, so the full name survives parceling.
     * Ints come first, then the three flags as bytes, then previewContent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeInt(chapter);
        dest.writeString(name);
        dest.writeInt(needBonus);
        dest.writeInt(needCoin);
        dest.writeInt(needPassCard);
        dest.writeInt(unlockType);
        // Each flag is stored as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isFreeChapter ? 1 : 0));
        dest.writeString(previewContent);
    }
}
