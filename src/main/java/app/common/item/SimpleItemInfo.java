/*
 * Mutable ItemInfo that keeps its title, count and index in public fields. Each getter returns its
 * field as the constructor or a later direct write left it.
 */
package app.common.item;

public class SimpleItemInfo implements ItemInfo {

    public String title;
    public int count;
    public int index;

    public SimpleItemInfo(String title, int count, int index) {
        this.title = title;
        this.count = count;
        this.index = index;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
