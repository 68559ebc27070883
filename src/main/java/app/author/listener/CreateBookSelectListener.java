/*
 * Passes the status code and title chosen for a new book's state to the activity unchanged, for
 * example 1 with "Serial". Cancelling the selector is handed to a no-op, so it changes nothing
 * here.
 */
package app.author.listener;

import com.teltavik.manga.page.author.view.activity.CreateBookActivity;

import app.author.dialog.RadioSelectorDialog;
import app.author.dialog.SelectListenerDefaults;

public final class CreateBookSelectListener implements RadioSelectorDialog.OnSelectListener {

    public final CreateBookActivity activity;

    public CreateBookSelectListener(CreateBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int status, String title) {
        activity.onBookStateSelected(status, title);
    }

    @Override
    public void onCancel() {
        SelectListenerDefaults.ignoreCancel(this);
    }
}
