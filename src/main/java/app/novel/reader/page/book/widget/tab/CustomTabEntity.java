package app.novel.reader.page.book.widget.tab;

/** One tab of a CommonTabLayout: its title and its icons (selected / not selected). */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
