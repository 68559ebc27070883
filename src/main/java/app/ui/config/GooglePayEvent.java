/*
 * Event class with no fields; an instance carries no data beyond its type.
 */
package app.ui.config;

public class GooglePayEvent {

    public GooglePayEvent(boolean h5) {
        super();
    }
}
