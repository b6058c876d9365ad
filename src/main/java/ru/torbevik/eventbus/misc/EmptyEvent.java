/*
 * Event class with no fields; only its type carries meaning.
 */
package ru.torbevik.eventbus.misc;

public class EmptyEvent {
}
