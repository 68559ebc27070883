/*
 * Implements the book page view's auto-read state listener and keeps the reading activity passed
 * to its constructor.
 */
package app.novel.reader;

import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.widget.BookPageView;

public final class ReadBookPageListener implements BookPageView.AutoReadStateListener {
    public final ReadBookActivity activity;

    public ReadBookPageListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}
