/*
 * Event asking for an auth screen, carrying a force flag, an optional message and whether access
 * recovery is wanted.
 */
package ru.torbevik.eventbus.auth;

import ru.torbevik.ui.auth.AuthActivity;

public class AuthEvent {
    public boolean forceSignIn;
    public String message = "";
    public boolean recovery = false;

    public AuthEvent(boolean f) {
        this(f, "");
    }

    public AuthEvent(boolean f, boolean r) {
        this.forceSignIn = f;
        this.recovery = r;
    }

    public AuthEvent(boolean f, String msg) {
        this.forceSignIn = f;
        message = msg;
    }

    /**
     * Recovery takes priority over sign-in; recovery is set only by the two-boolean constructor or
     * by writing the public field.
     */
    public AuthActivity.AuthWay getAuthMode() {
        if (recovery)
             return AuthActivity.AuthWay.ACCESS_RECOVERY;
        return AuthActivity.AuthWay.SIGN_IN;
    }
}
