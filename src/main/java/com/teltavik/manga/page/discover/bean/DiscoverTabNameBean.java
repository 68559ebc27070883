/*
 * Pairs a Discover tab's numeric code with the name shown on it; both are plain fields filled from
 * the server answer.
 */
package com.teltavik.manga.page.discover.bean;

/**
 * One Discover page tab (discover/V3/index/nav/list).
 */
public class DiscoverTabNameBean {
    private int homepageCode;
    private String homepageName;

    public int getHomepageCode() {
        return homepageCode;
    }

    public void setHomepageCode(int homepageCode) {
        this.homepageCode = homepageCode;
    }

    public String getHomepageName() {
        return homepageName;
    }

    public void setHomepageName(String homepageName) {
        this.homepageName = homepageName;
    }
}
