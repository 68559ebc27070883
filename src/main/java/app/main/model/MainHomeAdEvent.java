/*
 * Marker event class with no fields or methods, so only its type carries meaning.
 */
package app.main.model;

public class MainHomeAdEvent {
}
