package e.t.a.e.j.margin;

/**
 * EventBus event (sticky): PreferenceBookFragment loads a new batch of guesses when enabled is
 * true.
 */
public class EnabledFlag {
    public boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
