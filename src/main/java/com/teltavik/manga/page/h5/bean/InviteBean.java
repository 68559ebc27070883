/*
 * A Serializable holder for one invite code, read back through getInviteCode.
 */
package com.teltavik.manga.page.h5.bean;

import java.io.Serializable;

/**
 * 邀请码
 */
public class InviteBean implements Serializable {
    //邀请码
    public String code;

    public String getInviteCode() {
        return code;
    }
}
