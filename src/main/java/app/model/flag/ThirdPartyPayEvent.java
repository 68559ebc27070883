/*
 * Event object holding a single public enabled flag, read and written directly with no accessors.
 */
package app.model.flag;

public class ThirdPartyPayEvent {
    public boolean enabled;
}
