/*
 * Holds a login response as a Serializable bean: avatar, nickname, token, user id, award bonus and
 * an isRegister flag, each read and written through plain getters and setters.
 */
package com.teltavik.manga.base.account;

import java.io.Serializable;

public class LoginResultBean implements Serializable {
    private String avatar;
    private int    awardBonus;
    /**
     * Bean introspection sees this flag as the property "register", because the accessors are
     * isRegister and setRegister. Field-based mappers see it as "isRegister".
     */
    private boolean isRegister;
    private String nickname;
    private String token;
    private int    userId;

    public String getAvatar() {
        return this.avatar;
    }

    public int getAwardBonus() {
        return this.awardBonus;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getToken() {
        return this.token;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isRegister() {
        return this.isRegister;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAwardBonus(int awardBonus) {
        this.awardBonus = awardBonus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
