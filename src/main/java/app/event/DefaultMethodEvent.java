/*
 * Subclass of WebEvent that adds no fields, giving the same payload a distinct type.
 */
package app.event;

public class DefaultMethodEvent extends WebEvent {
}
