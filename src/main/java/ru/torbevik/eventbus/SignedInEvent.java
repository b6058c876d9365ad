package ru.torbevik.eventbus;

/**
 * Posted after the user has signed in. The event carries no data.
 */
public class SignedInEvent {
}
