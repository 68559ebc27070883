package app.novel.reader.page.book.widget.tab;

/** Told when the user taps a tab of a CommonTabLayout. */
public interface OnTabSelectListener {

    /** Another tab was tapped and is now selected. */
    void onTabSelect(int position);

    /** The selected tab was tapped again. */
    void onTabReselect(int position);
}
