/*
 * Event carrying one public enabled flag, set at construction.
 */
package ru.torbevik.eventbus.auth;

public class AuthToggleEvent {
    public boolean enabled;

    public AuthToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
