/*
 * Event carrying a single boolean flag, read through getEnabled.
 */
package ru.torbevik.bookmark;

public class StateEvent {
    private boolean enabled;

    public StateEvent (boolean f) {
        this.enabled = f;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
