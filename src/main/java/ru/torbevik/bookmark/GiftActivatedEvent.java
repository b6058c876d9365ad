package ru.torbevik.bookmark;

/**
 * Событие без данных.
 */
public class GiftActivatedEvent {
}
