package ru.torbevik.events

/**
 * Posted on the event bus when the screen orientation changes, so that search screens registered
 * on the bus lay out their lists again.
 */
class OrientationChangedEvent
