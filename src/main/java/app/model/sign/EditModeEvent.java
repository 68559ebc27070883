/*
 * Event carrying one public checked flag, set by its constructor.
 */
package app.model.sign;

public class EditModeEvent {

    public boolean checked;

    public EditModeEvent(boolean checked) {

        this.checked = checked;
    }
}
