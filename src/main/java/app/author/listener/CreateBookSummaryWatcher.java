/*
 * Passes edits of a new book's summary to the activity. The before-change and during-change
 * callbacks go to a shared helper. Only afterTextChanged reaches the activity, through
 * onSummaryEdited, carrying the complete current text once the Editable has been updated.
 */
package app.author.listener;

import android.text.Editable;

import com.teltavik.manga.page.author.view.activity.CreateBookActivity;

import author.adapter.TextChangeListener;
import author.adapter.TextWatcherHelper;

public final class CreateBookSummaryWatcher implements TextChangeListener {

    public final CreateBookActivity activity;

    public CreateBookSummaryWatcher(CreateBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        TextWatcherHelper.onTextChanged(this, sequence, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        TextWatcherHelper.beforeTextChanged(this, sequence, start, count, after);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.onSummaryEdited(s);
    }
}
