package ru.torbevik.eventbus;

/**
 * Posted after the user's profile was loaded anew and stored. The event carries no data.
 */
public class ProfileUpdatedEvent {
}
