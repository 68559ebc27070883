/*
 * Event class with one constructor that takes a boolean and has no fields.
 */
package app.main.model;

public class ReadingStateEvent {
    public ReadingStateEvent(boolean isReading) {
    }
}
