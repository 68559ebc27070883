package e.t.a.e.j.margin;

/**
 * EventBus event (sticky): back was pressed on the main screen; LibraryFragment leaves shelf
 * edit mode when selected is true.
 */
public class SelectedFlag {
    public boolean selected;

    public SelectedFlag(boolean selected) {
        this.selected = selected;
    }
}
