/*
 * Event carrying a level number and a checked flag as public fields.
 */
package app.model.sign;

public class BookshelfEvent {

    public int level;

    public boolean checked;

    public BookshelfEvent(int level, boolean checked) {
        this.level = level;
        this.checked = checked;
    }
}
