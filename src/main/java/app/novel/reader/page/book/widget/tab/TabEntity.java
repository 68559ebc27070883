/*
 * Keeps a tab's title and icon ids in final fields set once by the constructor, and returns them
 * unchanged through the three CustomTabEntity getters.
 */
package app.novel.reader.page.book.widget.tab;

/** A plain tab: a title and two icon resources. */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * No check is made here, so a null title or a zero icon passes through as given.
     */
    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
