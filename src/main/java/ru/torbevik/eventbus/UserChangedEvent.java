package ru.torbevik.eventbus;

/**
 * Posted when the signed-in user changes (sign in, sign out, another account); subscribers reload what belongs to the user. The event carries no data.
 */
public class UserChangedEvent {
}
