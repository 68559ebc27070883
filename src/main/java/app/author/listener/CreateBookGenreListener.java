/*
 * Receives the genre chosen on the wheel selector for a new book and hands it to the activity.
 * Cancelling the selector does nothing here.
 */
package app.author.listener;

import com.teltavik.manga.page.author.model.bean.BookGenresBean;
import com.teltavik.manga.page.author.view.activity.CreateBookActivity;
import com.teltavik.manga.page.author.view.view.SimpleWheelSelector;

import app.author.dialog.WheelSelectorDefaults;

public final class CreateBookGenreListener implements SimpleWheelSelector.SelectListener {

    public final CreateBookActivity activity;

    public CreateBookGenreListener(CreateBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(Object any) {
        // The selected item is cast to BookGenresBean. The wheel must therefore hold only those
        // beans, or a ClassCastException is thrown here.
        activity.onGenreSelected((BookGenresBean) any);
    }

    @Override
    public void cancel() {
        WheelSelectorDefaults.ignoreCancel(this);
    }
}
