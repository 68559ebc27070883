/*
 * Passes text edits in the chapter editor to the activity. The before-change and during-change
 * callbacks go to a shared helper. Only the after-change callback reaches the activity, through
 * onContentEdited, with the Editable already updated. That means the activity sees the full
 * current text once per change, not the individual edit ranges.
 */
package app.author.listener;

import android.text.Editable;

import com.teltavik.manga.page.author.view.activity.AddChapterActivity;

import author.adapter.TextChangeListener;
import author.adapter.TextWatcherHelper;

public final class AddChapterTextWatcher implements TextChangeListener {

    public final AddChapterActivity activity;

    public AddChapterTextWatcher(AddChapterActivity activity) {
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
        activity.onContentEdited(s);
    }


}
