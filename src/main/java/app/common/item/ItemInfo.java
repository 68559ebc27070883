/*
 * Read-only view of an item: a title, a count and an index.
 */
package app.common.item;

public interface ItemInfo {

    int getCount();

    String getTitle();

    int getIndex();
}
