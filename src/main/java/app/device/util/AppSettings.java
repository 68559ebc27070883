package app.device.util;

/**
 * App-wide flags kept in memory for the life of the process.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    /** The library banner was closed with its ✕. */
    private static boolean bannerClosed;
    /** The shelf went into edit mode: the main screen's next Back goes to the Library tab first. */
    private static boolean fragmentIntercept;

    private boolean flagThree;
    private boolean advShown;
    private boolean coverClosed;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public static void setStaticFlagOne(boolean closed) {
        bannerClosed = closed;
    }

    public static boolean isStaticFlagOne() {
        return bannerClosed;
    }

    public static boolean isBannerHidden() {
        return bannerClosed;
    }

    public static void setShelfEditMode(boolean editMode) {
        fragmentIntercept = editMode;
    }

    public static boolean isFragmentIntercept() {
        return fragmentIntercept;
    }

    public static void setFragmentIntercept(boolean intercept) {
        fragmentIntercept = intercept;
    }

    public boolean isFlagThree() {
        return flagThree;
    }

    public void setFlagThree(boolean flag) {
        flagThree = flag;
    }

    public void setAdvShown(boolean shown) {
        advShown = shown;
    }

    public boolean isCoverDismissed() {
        return coverClosed;
    }

    public void setCoverClosed(boolean closed) {
        coverClosed = closed;
    }

    /** A member (valid VIP) sees no home ads. */
    public boolean isMemberUser() {
        return SpUtils.isVipValid();
    }
}
