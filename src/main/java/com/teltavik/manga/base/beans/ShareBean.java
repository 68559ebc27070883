package com.teltavik.manga.base.beans;

/**
 * What the web page asks to share (JsBridgeHandler.handleShare): the text fields are set directly,
 * the target platform ("CopyLink", "Facebook", "WhatsApp", "Instagram", ...) through setType.
 */
public class ShareBean {
    public String title;
    public String description;
    public String url;
    public String imgUrl;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
