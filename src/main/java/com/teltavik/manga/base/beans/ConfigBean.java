/*
 * Holds the app configuration as four nested Serializable sections: ad settings, general config,
 * splash screen and chapter-unlock costs. Each section, and each field inside one, is set only
 * through its setter. Until then a section is null, an int field is 0, a boolean field is false,
 * and a String field is null. Every class is a plain getter/setter bean, with no checks or derived
 * values.
 */
package com.teltavik.manga.base.beans;

import java.io.Serializable;

public class ConfigBean implements Serializable {

    /**
     * Each section stays null when its setter is never called, so callers must check for null
     * before reading nested values.
     */
    private AdConfig             adConfig;
    private Config               config;
    private Splash               splash;
    private UnlockChapterConfig  unlockChapterConfig;

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public Config getConfig() {
        return config;
    }

    public Splash getSplash() {
        return splash;
    }

    public UnlockChapterConfig getUnlockChapterConfig() {
        return unlockChapterConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setSplash(Splash splash) {
        this.splash = splash;
    }

    public void setUnlockChapterConfig(UnlockChapterConfig unlockChapterConfig) {
        this.unlockChapterConfig = unlockChapterConfig;
    }

    /**
     * Three gap values and four show flags. Each gap int defaults to 0 and each flag to false when
     * unset.
     */
    public static class AdConfig implements Serializable {

        /**
         * The only gap named in seconds. The code gives interAdGap and nativeAdGap no unit.
         */
        private int      adGapSeconds;
        private boolean bannerShow;
        private int      interAdGap;
        private boolean interShow;
        private int      nativeAdGap;
        private boolean nativeShow;
        private boolean splashShow;

        public int getAdGapSeconds() {
            return adGapSeconds;
        }

        public int getInterAdGap() {
            return interAdGap;
        }

        public int getNativeAdGap() {
            return nativeAdGap;
        }

        public boolean isBannerShow() {
            return bannerShow;
        }

        public boolean isInterShow() {
            return interShow;
        }

        public boolean isNativeShow() {
            return nativeShow;
        }

        public boolean isSplashShow() {
            return splashShow;
        }

        public void setAdGapSeconds(int adGapSeconds) {
            this.adGapSeconds = adGapSeconds;
        }

        public void setBannerShow(boolean bannerShow) {
            this.bannerShow = bannerShow;
        }

        public void setInterAdGap(int interAdGap) {
            this.interAdGap = interAdGap;
        }

        public void setInterShow(boolean interShow) {
            this.interShow = interShow;
        }

        public void setNativeAdGap(int nativeAdGap) {
            this.nativeAdGap = nativeAdGap;
        }

        public void setNativeShow(boolean nativeShow) {
            this.nativeShow = nativeShow;
        }

        public void setSplashShow(boolean splashShow) {
            this.splashShow = splashShow;
        }
    }

    /**
     * Mixes boxed and primitive flags, so an unset flag reads differently depending on its type.
     */
    public static class Config implements Serializable {

        private String changeLog;
        private String downloadUrl;
        private String facebookHomepage;
        /**
         * Boxed, unlike the other flags, so it can be null. Unboxing it directly, as in if
         * (getIsOpenForceLogin()), throws NullPointerException when it was never set.
         */
        private Boolean isOpenForceLogin;
        private String profileUrl;
        private boolean proxyFilter;
        private String serviceEmail;
        private String sign;
        private int update;
        private String version;
        private boolean vest;

        public String getChangeLog() {
            return changeLog;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFacebookHomepage() {
            return facebookHomepage;
        }

        /**
         * Returns null when unset. A Boolean.TRUE.equals check treats that as false without
         * throwing.
         */
        public Boolean getIsOpenForceLogin() {
            return this.isOpenForceLogin;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        /**
         * Uses a get prefix for a primitive boolean, while vest uses is. Bean tools still read
         * both as the properties proxyFilter and vest.
         */
        public boolean getProxyFilter() {
            return this.proxyFilter;
        }

        public String getServiceEmail() {
            return serviceEmail;
        }

        public String getSign() {
            return sign;
        }

        public int getUpdate() {
            return update;
        }

        public String getVersion() {
            return version;
        }

        public boolean isVest() {
            return vest;
        }

        public void setChangeLog(String changeLog) {
            this.changeLog = changeLog;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFacebookHomepage(String facebookHomepage) {
            this.facebookHomepage = facebookHomepage;
        }

        public void setIsOpenForceLogin(Boolean isOpenForceLogin) {
            this.isOpenForceLogin = isOpenForceLogin;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public void setProxyFilter(boolean proxyFilter) {
            this.proxyFilter = proxyFilter;
        }

        public void setServiceEmail(String serviceEmail) {
            this.serviceEmail = serviceEmail;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVest(boolean vest) {
            this.vest = vest;
        }
    }

    /**
     * The splash screen entry: id, image, command string, a skip flag and a time value.
     */
    public static class Splash implements Serializable {

        private String cmd;
        private int    id;
        private String img;
        private boolean skip;
        /**
         * The only long field in the config. Its unit is not fixed by this code.
         */
        private long     time;

        public String getCmd() {
            return cmd;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public long getTime() {
            return time;
        }

        public boolean isSkip() {
            return skip;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setSkip(boolean skip) {
            this.skip = skip;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Two unlock costs, each 0 until set.
     */
    public static class UnlockChapterConfig implements Serializable {

        private int bonusCost;
        private int coinCost;

        public int getBonusCost() {
            return bonusCost;
        }

        public int getCoinCost() {
            return coinCost;
        }

        public void setBonusCost(int bonusCost) {
            this.bonusCost = bonusCost;
        }

        public void setCoinCost(int coinCost) {
            this.coinCost = coinCost;
        }
    }
}
