/*
 * Holds one account snapshot as plain mutable state: identity and contact fields, coin, bonus and
 * free-pass counts, today's reading total, and two separate membership flags, each paired with its
 * own expiry timestamp. It implements Serializable, so Java serialization can write an instance
 * out whole, and every field here is included because none is transient. Getters and setters only
 * copy values. Nothing checks ranges, ties a flag to its expiry, or derives one field from
 * another.
 */
package com.teltavik.manga.page.mine.bean;

import java.io.Serializable;

/**
 * The two VIP flags and their expiry times are stored side by side but set independently, so a
 * caller updating a membership must set both the flag and its timestamp. Only the flag is what
 * isVip() and isCoinVip() report.
 */
public class AccountBean implements Serializable {

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 生日
     */
    private String birthday;

    /**
     * Bonus count, kept apart from coin; nothing in this class adds the two together.
     */
    private int bonus;

    /**
     * 	金币余额
     */
    private int coin;

    /**
     * 	金币VIP：true金币VIP、false非金币VIP
     */
    private boolean coinVip;

    /**
     * 	金币VIP过期时间 时间戳
     */
    private long coinVipExpireAt;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 	是否是email注册用户
     */
    private boolean emailRegister;

    /**
     * 	免费阅读券数
     */
    private int freePass;

    /**
     * 	性别
     */
    private int gender;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 今日阅读时长
     */
    private int todayTotal;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 	vip：true vip、false 非vip
     */
    private boolean vip;

    /**
     * vip过期时间 时间戳
     */
    private long vipExpireAt;

    /**
     * true作者、false非作者
     */
    private boolean isAuthor;

    /**
     * Returns the stored flag as set, without comparing coinVipExpireAt to the current time.
     */
    public boolean isCoinVip() {
        return coinVip;
    }

    /**
     * Reports only the vip field, so an expired vipExpireAt does not make this false.
     */
    public boolean isVip() {
        return vip;
    }

    /**
     * Reads the isAuthor field; the matching setter is setAuthor, not setIsAuthor.
     */
    public boolean isAuthor() {
        return isAuthor;
    }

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

    public long getCoinVipExpireAt() {
        return coinVipExpireAt;
    }

    public String getEmail() {
        return email;
    }

    public int getFreePass() {
        return freePass;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public int getUserId() {
        return userId;
    }

    public long getVipExpireAt() {
        return vipExpireAt;
    }

    public boolean isEmailRegister() {
        return emailRegister;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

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

    public void setCoinVip(boolean coinVip) {
        this.coinVip = coinVip;
    }

    public void setCoinVipExpireAt(long coinVipExpireAt) {
        this.coinVipExpireAt = coinVipExpireAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailRegister(boolean emailRegister) {
        this.emailRegister = emailRegister;
    }

    public void setFreePass(int freePass) {
        this.freePass = freePass;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setVipExpireAt(long vipExpireAt) {
        this.vipExpireAt = vipExpireAt;
    }
}
