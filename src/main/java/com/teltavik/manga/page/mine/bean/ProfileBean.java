/*
 * Holds a profile snapshot with a subset of AccountBean's fields; here vipExpireAt is an int. It
 * is Parcelable: writeToParcel writes all twelve fields in a fixed order and the Parcel
 * constructor reads them back in that order, so the two lists must change together. The Parcel
 * constructor is the only constructor, and CREATOR calls it in createFromParcel.
 */
package com.teltavik.manga.page.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBean implements Parcelable {

    /**
     * avatar :
     * bonus : 60
     * coin : 0
     * email : user@example.com
     * emailRegister : true
     * nickname : 1
     * todayTotal : 0
     * vip : false
     * vipExpireAt : 0
     */

    public ProfileBean(Parcel in) {
        nickname = in.readString();
        avatar = in.readString();
        email = in.readString();
        coin = in.readInt();
        bonus = in.readInt();
        // Booleans travel as single bytes: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        vip = in.readByte() != 0;
        // vipExpireAt is an int field, so readInt here pairs with writeInt on the write side.
        // Changing it to long means changing both calls to readLong and writeLong.
        vipExpireAt = in.readInt();
        todayTotal = in.readInt();
        emailRegister = in.readByte() != 0;
        userId = in.readInt();
        gender = in.readInt();
        birthday = in.readString();
    }

    public static final Creator<ProfileBean> CREATOR = new Creator<ProfileBean>() {
        @Override
        public ProfileBean createFromParcel(Parcel in) {
            return new ProfileBean(in);
        }

        @Override
        public ProfileBean[] newArray(int size) {
            return new ProfileBean[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBonus() {
        return bonus;
    }

    public int getCoin() {
        return coin;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public int getUserId() {
        return userId;
    }

    public int getVipExpireAt() {
        return vipExpireAt;
    }

    public boolean isEmailRegister() {
        return emailRegister;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Field declarations sit after the accessors, and their position in the class has no effect on
     * parcel order, which only writeToParcel and the constructor set.
     */
    private int gender;
    private String birthday;
    private String avatar;
    private int bonus;
    private int coin;
    private String email;
    private boolean emailRegister;
    private String nickname;
    private int todayTotal;
    private int userId;
    private boolean vip;
    private int vipExpireAt;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailRegister(boolean emailRegister) {
        this.emailRegister = emailRegister;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTodayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipExpireAt(int vipExpireAt) {
        this.vipExpireAt = vipExpireAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here defines the parcel layout: three strings, two ints, a byte, two ints, a byte, two
     * ints, then a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(email);
        dest.writeInt(coin);
        dest.writeInt(bonus);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeInt(vipExpireAt);
        dest.writeInt(todayTotal);
        dest.writeByte((byte) (emailRegister ? 1 : 0));
        dest.writeInt(userId);
        dest.writeInt(gender);
        dest.writeString(birthday);
    }
}
