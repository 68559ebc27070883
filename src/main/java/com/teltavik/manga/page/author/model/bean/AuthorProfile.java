/*
 * Holds the signed-in author's profile as plain fields with getters and setters. The two money
 * amounts are boxed so the parsed value may be absent, and their getters turn an absent value into
 * 0.
 */
package com.teltavik.manga.page.author.model.bean;

/**
 * The signed-in author's profile (author/profile). gender: 1 male, 2 female; emailVerify: 0 not
 * verified; emailUpdateTimes counts e-mail changes (3 at most).
 */
public class AuthorProfile {
    private int authorId;
    private String authorRealName;
    private String avatar;
    private int gender;
    private String email;
    private String desc;
    private int emailUpdateTimes;
    /**
     * Unlike the other fields this one is public, so it is read and written directly; it has no
     * accessors.
     */
    public int emailVerify;
    private String totalReader;
    /**
     * Boxed Double rather than double, so a value missing from the answer stays null here instead
     * of becoming 0.0; getTotalIncome then hides the null from callers.
     */
    private Double totalIncome;
    /**
     * Boxed for the same reason as totalIncome; getCashOut maps a stored null to 0.0.
     */
    private Double cashOut;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorRealName() {
        return authorRealName;
    }

    public void setAuthorRealName(String authorRealName) {
        this.authorRealName = authorRealName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getEmailUpdateTimes() {
        return emailUpdateTimes;
    }

    public void setEmailUpdateTimes(int emailUpdateTimes) {
        this.emailUpdateTimes = emailUpdateTimes;
    }

    public String getTotalReader() {
        return totalReader;
    }

    public void setTotalReader(String totalReader) {
        this.totalReader = totalReader;
    }

    /** Never null: a missing value reads as 0. */
    public Double getTotalIncome() {
        return totalIncome == null ? 0d : totalIncome;
    }

    public void setTotalIncome(Double totalIncome) {
        this.totalIncome = totalIncome;
    }

    /** Never null: a missing value reads as 0. */
    public Double getCashOut() {
        return cashOut == null ? 0d : cashOut;
    }

    public void setCashOut(Double cashOut) {
        this.cashOut = cashOut;
    }
}
