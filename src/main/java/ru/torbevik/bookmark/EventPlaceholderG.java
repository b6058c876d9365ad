package ru.torbevik.bookmark;

/**
 * Событие-плейсхолдер без данных.
 */
public class EventPlaceholderG {
}
