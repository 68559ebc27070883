package e.t.a.e.j.margin;

/**
 * EventBus event (sticky): the reading history changed; ReadHistoryActivity reloads it when
 * changed is true.
 */
public class ChangedFlag {
    public boolean changed;

    public ChangedFlag(boolean changed) {
        this.changed = changed;
    }
}
