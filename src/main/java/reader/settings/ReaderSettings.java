/*
 * Reader preferences shared through a static holder and backed by SpHelper; scroll speed is read
 * at construction and written through on each set.
 */
package reader.settings;

import common.util.SpHelper;

public class ReaderSettings {
    /**
     * Assigning this field directly skips persistence; setScrollSpeed stores it.
     */
    public int scrollSpeed;

    public static ReaderSettings getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final ReaderSettings INSTANCE = new ReaderSettings();

        public static ReaderSettings getInstance() {
            return INSTANCE;
        }
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
        SpHelper.getInstance().putInt("scrollSpeed", scrollSpeed);
    }

    public ReaderSettings() {
        // the stored page mode is read but not kept
        SpHelper.getInstance().getInt("PageMode", 0);
        // Falls back to 15 when no value is stored.
        scrollSpeed = SpHelper.getInstance().getInt("scrollSpeed", 15);
    }
}
