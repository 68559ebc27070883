/*
 * Pairs a section index with an item index inside that section. For a header, getListPosition
 * gives an item index of -1.
 */
package mediation.debugger.ui.list;

public class ListPosition
{
    public final int sectionIndex;
    public final int itemIndex;

    public ListPosition(final int index, final int itemIndex)
    {
        this.sectionIndex = index;
        this.itemIndex = itemIndex;
    }

    public int getSectionIndex()
    {
        return sectionIndex;
    }

    public int getItemIndex()
    {
        return itemIndex;
    }
}
