/*
 * Passes edits of a new book's name to the activity. The before-change and during-change callbacks
 * go to a shared helper. Only afterTextChanged reaches the activity, through onNameEdited, with
 * the full current text after each change.
 */
package app.author.listener;

import android.text.Editable;

import com.teltavik.manga.page.author.view.activity.CreateBookActivity;

import author.adapter.TextChangeListener;
import author.adapter.TextWatcherHelper;

public final class CreateBookNameWatcher implements TextChangeListener {

    public final CreateBookActivity activity;

    public CreateBookNameWatcher(CreateBookActivity activity) {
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
        activity.onNameEdited(s);
    }
}
